/*
 * Wraps a PopupWindow built through a fluent builder. The builder only records settings, and
 * create() passes them to the private constructor, which makes the window at once. The window
 * appears only when showAsDropDown is called; isShowing and dismiss forward to it. Settings are
 * read only inside create(), so changing the builder afterwards does not affect windows already
 * made.
 */
package com.fentevel.hutlon.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up through PopupWindowBuilder (size, animation style, focus, outside touch,
 * content view); the calls made on it are handed on to the PopupWindow.
 */
public class CustomPopupWindow {
    private final PopupWindow popupWindow;

    private CustomPopupWindow(PopupWindowBuilder builder) {
        // Any setting not given to the builder keeps its Java default. Without size(), width and
        // height are 0; without setView(), the view is null.
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height, builder.focusable);
        popupWindow.setAnimationStyle(builder.animationStyle);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        // Without a background an outside touch does not close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public CustomPopupWindow showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
        // Returns this so the show call can be chained after create().
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private int width;
        private int height;
        private int animationStyle;
        private boolean focusable;
        private boolean outsideTouchable;
        private View view;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder size(int width, int height) {
            // These are pixel sizes or a LayoutParams constant such as WRAP_CONTENT, passed
            // straight to PopupWindow.
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Each call makes a new, separate window from the builder's current settings.
         */
        public CustomPopupWindow create() {
            return new CustomPopupWindow(this);
        }
    }
}
