/*
 * Wraps AlertDialog.Builder in a chained API held by one instance: build or reset makes a fresh
 * builder, the setters fill it, and show creates the dialog and keeps it for dismiss. The setters
 * use the builder field, so build must come first or they throw NullPointerException. The
 * cancelable setting lives in its own field, so it outlasts reset and applies to every later
 * dialog from the same instance.
 */
package cn.com.dordaza.tengyun.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds and shows the app's prompt dialogs: a title, a message and up to two buttons, each
 * button closing the dialog after its listener (if any) has run.
 */
public class DialogBuilder {

    private final Context context;
    /**
     * Null until build or reset, and replaced on every reset, so the setters only affect the
     * dialog being built.
     */
    private AlertDialog.Builder builder;
    /**
     * Only the last shown dialog is kept, so dismiss closes that one and not earlier ones.
     */
    private AlertDialog dialog;
    private boolean cancelable = true;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder build() {
        return reset();
    }

    /**
     * Starts a new dialog, forgetting the texts and buttons of the last one; whether it can be
     * cancelled carries over.
     */
    public DialogBuilder reset() {
        // Reads the saved cancelable, so a setCancelable(false) made for an earlier dialog still
        // holds.
        builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Written to both the field and the current builder, so it applies now and after later
        // resets.
        builder.setCancelable(cancelable);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, onClick(listener));
        return this;
    }

    public DialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, onClick(listener));
        return this;
    }

    public DialogBuilder show() {
        // The builder's show() creates and shows a dialog in one step; calling it again without
        // reset makes a second dialog with the same settings.
        dialog = builder.show();
        return this;
    }

    public void dismiss() {
        // Does nothing before the first show.
        if (dialog != null) dialog.dismiss();
    }

    private DialogInterface.OnClickListener onClick(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // which is the button constant the dialog passes, so getButton gives the listener
                // the clicked Button as its View. The dialog closes by itself after a button
                // click, so a null listener just closes it.
                if (listener != null) listener.onClick(((AlertDialog) d).getButton(which));
            }
        };
    }
}
