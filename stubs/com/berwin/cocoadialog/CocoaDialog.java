// Replacement for the CocoaDialog library (com.berwin.cocoadialog), written from the app's calls: a platform AlertDialog.
package com.berwin.cocoadialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a platform AlertDialog from a title resource, a message, a cancelable flag and at most
 * three actions, which become the positive, negative and neutral buttons in the order added; each
 * button's listener receives the dialog.
 */
public class CocoaDialog extends AlertDialog {

    private CocoaDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private static final int[] BUTTONS = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
        private final Context context;
        private int titleResId;
        private CharSequence message;
        private boolean cancelable = true;
        private final List<String> actionTitles = new ArrayList<>();
        private final List<CocoaDialogAction.OnClickListener> actionListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Up to three actions, shown as the positive, negative and neutral buttons in the order added.
         */
        public Builder addAction(String title, CocoaDialogActionStyle style, CocoaDialogAction.OnClickListener listener) {
            actionTitles.add(title);
            actionListeners.add(listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CocoaDialog build() {
            final CocoaDialog dialog = new CocoaDialog(context);
            if (titleResId != 0) {
                dialog.setTitle(titleResId);
            }
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            for (int i = 0; i < actionTitles.size() && i < BUTTONS.length; i++) {
                final CocoaDialogAction.OnClickListener listener = actionListeners.get(i);
                dialog.setButton(BUTTONS[i], actionTitles.get(i), (d, which) -> {
                    if (listener != null) {
                        listener.onClick(dialog);
                    }
                });
            }
            return dialog;
        }
    }
}
