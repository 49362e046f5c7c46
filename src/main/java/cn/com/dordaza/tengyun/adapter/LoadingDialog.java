/*
 * Builds a plain dialog whose only content is a ProgressBar created in code; callers show and
 * dismiss it.
 */
package cn.com.dordaza.tengyun.adapter;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog that shows a spinner while something loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
