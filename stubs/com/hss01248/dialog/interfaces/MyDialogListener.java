// Replacement for the DialogUtil library (com.hss01248.dialog): the listener of the two-button and input dialogs.
package com.hss01248.dialog.interfaces;

import android.widget.EditText;

public abstract class MyDialogListener {

    public abstract void onFirst();

    public abstract void onSecond();

    /**
     * Called by the input dialog's first button; true lets onFirst() run and the dialog close.
     */
    public boolean onInputValid(CharSequence input1, CharSequence input2, EditText editText1, EditText editText2) {
        return true;
    }
}
