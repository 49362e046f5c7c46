/*
 * Shows activity_startup, starts MainActivity at once and finishes, so Back from the main screen
 * does not return here. city is a static field shared across screens, and nothing in this class
 * writes it.
 */
package cn.com.dordaza.tengyun.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.dordaza.tengyun.R;

/**
 * The launcher: shows the start screen and goes on to MainActivity.
 */
public class StartupActivity extends AppCompatActivity {

    /**
     * The city the user is in, as the cloud list last chose it.
     */
    public static String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
