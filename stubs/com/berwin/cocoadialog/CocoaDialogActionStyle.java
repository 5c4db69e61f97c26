// Replacement for the CocoaDialog library (com.berwin.cocoadialog): the action style the app passes.
package com.berwin.cocoadialog;

public enum CocoaDialogActionStyle {
    normal
}
