package com.fentevel.hutlon.common.widgets.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The side bar of the A–Z list: shows A to Z and "#" from top to bottom and reports the letter
 * touched.
 */
public class AZWaveSideBarView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private OnLetterChangeListener mListener;
    // The letter last reported during the current touch, so each letter is reported once.
    private String mLetter;

    public AZWaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = 11 * context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.GRAY);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        // Smaller letters when the bar is too short for 27 rows of the usual size.
        mPaint.setTextSize(Math.min(mTextSize, itemHeight * 0.9f));
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f,
                    itemHeight * (i + 1) - (itemHeight - mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (index >= 0 && index < LETTERS.length && !LETTERS[index].equals(mLetter)) {
                mLetter = LETTERS[index];
                if (mListener != null) {
                    mListener.onLetterChange(mLetter);
                }
            }
        } else {
            mLetter = null;
        }
        return true;
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }
}
