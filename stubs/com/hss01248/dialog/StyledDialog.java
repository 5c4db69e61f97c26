// Replacement for the DialogUtil library (com.hss01248.dialog), written from the app's calls: platform AlertDialogs.
package com.hss01248.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hss01248.dialog.config.ConfigBean;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.List;

public class StyledDialog {

    private static Context context;

    /**
     * Dialogs are built on this context (an activity) until the next init.
     */
    public static void init(Context ctx) {
        context = ctx;
    }

    /**
     * A list: a tapped row calls onItemClick(text, position) and closes; the bottom text only closes.
     */
    public static ConfigBean buildBottomItemDialog(List<? extends CharSequence> words, CharSequence bottomTxt,
                                                   MyItemDialogListener listener) {
        final CharSequence[] items = words.toArray(new CharSequence[0]);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> listener.onItemClick(items[which], which))
                .setNegativeButton(bottomTxt, null)
                .create();
        return new ConfigBean(dialog, null, null, null);
    }

    /**
     * Two buttons: the first calls onFirst(), the second onSecond(); both close.
     */
    public static ConfigBean buildIosAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).create();
        return new ConfigBean(dialog, listener, null, null);
    }

    /**
     * An input prefilled with inputText1, and a second one when hint2 is not empty. The first button
     * calls onInputValid and, when it returns true, onFirst() and closes.
     */
    public static ConfigBean buildNormalInput(CharSequence title, CharSequence hint1, CharSequence hint2,
                                              CharSequence inputText1, CharSequence inputText2,
                                              MyDialogListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText edit1 = input(layout, hint1, inputText1);
        EditText edit2 = TextUtils.isEmpty(hint2) ? null : input(layout, hint2, inputText2);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(layout).create();
        return new ConfigBean(dialog, listener, edit1, edit2);
    }

    private static EditText input(LinearLayout layout, CharSequence hint, CharSequence text) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setText(text);
        editText.setSingleLine();
        layout.addView(editText);
        return editText;
    }
}
