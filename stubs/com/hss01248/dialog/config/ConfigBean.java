// Replacement for the DialogUtil library (com.hss01248.dialog): the built dialog the app styles and shows.
package com.hss01248.dialog.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.hss01248.dialog.interfaces.MyDialogListener;

public class ConfigBean {

    private final AlertDialog dialog;
    private final MyDialogListener listener;
    private final EditText edit1;
    private final EditText edit2;
    private int[] btnColors;
    private CharSequence firstText;
    private CharSequence secondText;

    public ConfigBean(AlertDialog dialog, MyDialogListener listener, EditText edit1, EditText edit2) {
        this.dialog = dialog;
        this.listener = listener;
        this.edit1 = edit1;
        this.edit2 = edit2;
        firstText = dialog.getContext().getText(android.R.string.ok);
        secondText = dialog.getContext().getText(android.R.string.cancel);
    }

    /**
     * Colour resources of the first, second and third button.
     */
    public ConfigBean setBtnColor(int first, int second, int third) {
        btnColors = new int[]{first, second, third};
        return this;
    }

    public ConfigBean setBtnText(CharSequence first, CharSequence second) {
        firstText = first;
        secondText = second;
        return this;
    }

    /**
     * The first button is the positive one, the second the negative one.
     */
    public Dialog show() {
        if (listener != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, firstText, (DialogInterface.OnClickListener) null);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, secondText, (d, which) -> listener.onSecond());
        }
        dialog.show();
        if (listener != null) {
            Button first = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Replaces the closing click, so an invalid input keeps the dialog open.
            first.setOnClickListener(v -> {
                if (edit1 != null && !listener.onInputValid(edit1.getText(),
                        edit2 == null ? "" : edit2.getText(), edit1, edit2)) {
                    return;
                }
                listener.onFirst();
                dialog.dismiss();
            });
            if (btnColors != null) {
                // Only the first two colour resources are applied, and only when a listener adds
                // the two buttons; the third is stored but never used here, unlike the library,
                // which also colours a third button.
                first.setTextColor(ContextCompat.getColor(dialog.getContext(), btnColors[0]));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(dialog.getContext(), btnColors[1]));
            }
        }
        return dialog;
    }
}
