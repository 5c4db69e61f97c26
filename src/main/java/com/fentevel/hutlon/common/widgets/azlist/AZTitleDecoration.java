/*
 * Adds group headers to a sorted A–Z RecyclerView. getItemOffsets reserves itemHeight pixels above
 * each row whose sort letter differs from the row before it, and onDraw paints a band and the
 * letter into that space. Both methods use the same isFirstOfGroup test, so the rows must already
 * be grouped by letter for each letter to get a single header. The adapter must be an ItemAdapter,
 * or the casts throw ClassCastException.
 */
package com.fentevel.hutlon.common.widgets.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws each group's letter in a title band above the first row of the group. Works with an
 * ItemAdapter.
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {
    private final TitleAttributes mAttributes;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AZTitleDecoration(TitleAttributes attributes) {
        mAttributes = attributes;
        mPaint.setTextSize(attributes.textSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a row that starts a group gets extra top space; every other row keeps zero offsets.
        if (isFirstOfGroup(parent, parent.getChildAdapterPosition(view))) {
            outRect.set(0, mAttributes.itemHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isFirstOfGroup(parent, position)) {
                continue;
            }
            // The band fills the gap reserved above the child and ends at the child's top edge.
            int bottom = child.getTop();
            mPaint.setColor(mAttributes.backgroundColor);
            c.drawRect(parent.getPaddingLeft(), bottom - mAttributes.itemHeight,
                    parent.getWidth() - parent.getPaddingRight(), bottom, mPaint);
            mPaint.setColor(mAttributes.textColor);
            // The baseline sits half the spare height above the band bottom. With itemHeight 24
            // and textSize 14 at density 1, that is bottom minus 5 px.
            c.drawText(((ItemAdapter) parent.getAdapter()).getSortLetters(position),
                    parent.getPaddingLeft() + mAttributes.textPadding,
                    bottom - (mAttributes.itemHeight - mAttributes.textSize) / 2, mPaint);
        }
    }

    private boolean isFirstOfGroup(RecyclerView parent, int position) {
        // Views being removed or not yet bound report NO_POSITION and get no header.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        ItemAdapter adapter = (ItemAdapter) parent.getAdapter();
        // Position 0 always starts a group; any other row starts one only when its letter changes.
        return position == 0 || !adapter.getSortLetters(position).equals(adapter.getSortLetters(position - 1));
    }

    /**
     * Sizes and colours of the title band.
     */
    public static class TitleAttributes {
        int itemHeight;
        int textPadding;
        float textSize;
        int textColor = Color.DKGRAY;
        int backgroundColor = 0xFFF0F0F0;

        public TitleAttributes(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            // Sizes are scaled by screen density. At density 3 the band is 72 px high, the padding
            // is 48 px and the text is 42 px.
            itemHeight = (int) (24 * density);
            textPadding = (int) (16 * density);
            textSize = 14 * density;
        }
    }
}
