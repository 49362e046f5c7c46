/*
 * Gives detail screens a close with no animation and a short toast.
 */
package cn.com.dordaza.tengyun.activities;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's detail screens.
 */
public class DialogActivity extends AppCompatActivity {

    /**
     * Closes the screen at once, with no closing animation.
     */
    public void finishDirectly() {
        finish();
        // Called after finish, this replaces the exit animation with none.
        overridePendingTransition(0, 0);
    }

    /**
     * Shows a short toast with this activity as its context.
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
