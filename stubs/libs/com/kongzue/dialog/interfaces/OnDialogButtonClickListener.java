/*
 * Stand-in for Kongzue DialogV3 (com.kongzue.dialog): a dialog button's listener. Returning true keeps
 * the dialog open; false lets the button close it.
 */
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {

    boolean onClick(BaseDialog baseDialog, View v);
}
