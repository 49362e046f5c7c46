/*
 * Stand-in for Kongzue DialogV3's MessageDialog (com.kongzue.dialog.v3), which no registry here serves:
 * a title, a message and an OK and a cancel button, shown at once over the activity.
 */
package com.kongzue.dialog.v3;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Shows the dialog at once, then sets each button's click handler; a tap reads the listener at
 * that moment, so one set after show() applies, and none just dismisses.
 */
public class MessageDialog extends BaseDialog {

    private OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton, String cancelButton) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okButton, null).setNegativeButton(cancelButton, null).create();
        messageDialog.dialog.show();
        messageDialog.onClick(DialogInterface.BUTTON_POSITIVE, true);
        messageDialog.onClick(DialogInterface.BUTTON_NEGATIVE, false);
        return messageDialog;
    }

    private void onClick(int which, boolean ok) {
        dialog.getButton(which).setOnClickListener((View v) -> {
            OnDialogButtonClickListener listener = ok ? okListener : cancelListener;
            if (listener == null || !listener.onClick(this, v)) doDismiss();
        });
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }
}
