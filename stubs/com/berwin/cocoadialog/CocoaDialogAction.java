// Replacement for the CocoaDialog library (com.berwin.cocoadialog): the action listener type the app implements.
package com.berwin.cocoadialog;

public final class CocoaDialogAction {

    private CocoaDialogAction() {
    }

    public interface OnClickListener {
        void onClick(CocoaDialog dialog);
    }
}
