/*
 * Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which no registry here serves: the base of its
 * dialogs, here an AppCompat AlertDialog.
 */
package com.kongzue.dialog.util;

import androidx.appcompat.app.AlertDialog;

public abstract class BaseDialog {

    protected AlertDialog dialog;

    /** Closes the dialog. */
    public void doDismiss() {
        dialog.dismiss();
    }
}
