// Replacement for the Android-PickerView library (com.bigkoo.pickerview), written from the app's calls:
// a platform AlertDialog of NumberPickers.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * One NumberPicker per field set true in setType, left to right: year, month (1-12), day, hour, minute,
 * second. Submit (the positive button) reports the chosen date and closes; cancel (negative) closes.
 * Fields not shown keep the value of the date given to setDate.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final AlertDialog dialog;

    private TimePickerView(final Builder builder) {
        final Context context = builder.context;
        final Calendar date = (Calendar) builder.date.clone();
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type == null || (i < builder.type.length && builder.type[i])) {
                pickers[i] = new NumberPicker(context);
                pickers[i].setMinValue(MIN[i]);
                pickers[i].setMaxValue(MAX[i]);
                pickers[i].setValue(date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
                row.addView(pickers[i]);
            }
        }
        // The day wheel follows the length of the chosen month.
        NumberPicker.OnValueChangeListener monthChange = (picker, oldVal, newVal) -> {
            if (pickers[2] != null) {
                pickers[2].setMaxValue(read(pickers, date).getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        for (int i = 0; i < 2; i++) {
            if (pickers[i] != null) {
                pickers[i].setOnValueChangedListener(monthChange);
            }
        }
        dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton(builder.cancelText, null)
                .setPositiveButton(builder.submitText, (d, which) -> builder.listener.onTimeSelect(
                        read(pickers, date).getTime(), ((AlertDialog) d).getButton(which)))
                .create();
    }

    /**
     * The date from the wheels shown; a day past the month's end becomes its last day.
     */
    private static Calendar read(NumberPicker[] pickers, Calendar date) {
        Calendar c = (Calendar) date.clone();
        int day = pickers[2] != null ? pickers[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null && i != 2) {
                c.set(FIELDS[i], pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    public void show() {
        dialog.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type;
        private CharSequence cancelText;
        private CharSequence submitText;
        private Calendar date = Calendar.getInstance();

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * Unit labels are not shown, so this has no effect.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
