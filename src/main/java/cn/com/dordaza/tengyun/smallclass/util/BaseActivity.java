/*
 * Gives each micro-class screen a context field and one lazily built, non-cancelable spinner
 * dialog. A screen calls showLoading before a request and dismissLoading when the answer arrives.
 */
package cn.com.dordaza.tengyun.smallclass.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the micro-class screens: an AppCompatActivity (its dialogs need one) with a loading
 * dialog to show while a request is on its way.
 */
public class BaseActivity extends AppCompatActivity {

    /** This screen, as the context its requests' answers toast in. */
    protected Context context;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so subclasses can use it from their own onCreate onward.
        context = this;
    }

    public void showLoading() {
        // The dialog is built once and then reused, so repeated calls show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            // The back key cannot close it; only dismissLoading does.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Safe to call when the dialog was never built or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }
}
