// Replacement for the DialogUtil library (com.hss01248.dialog): the listener of the bottom item dialog.
package com.hss01248.dialog.interfaces;

public abstract class MyItemDialogListener {

    public abstract void onItemClick(CharSequence text, int position);
}
