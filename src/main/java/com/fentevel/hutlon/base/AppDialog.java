/*
 * Builds the app's pop-up dialogs through static factory methods, each of which inflates a layout
 * or builds rows in code, wires button clicks, and returns the dialog without showing it. Three
 * private constructors choose the window form: a full-width sheet pinned to the bottom, a centred
 * window sized in pixels from a fraction of the screen, or a window left as the theme sets it.
 * Picker dialogs pass the chosen wheel index back through small listener interfaces, while confirm
 * dialogs run caller callbacks. Helpers beside them read system-bar sizes from framework resources
 * and load a country list from a JSON asset for the area-code picker.
 */
package com.fentevel.hutlon.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.hutlon.common.model.Region;
import com.fentevel.hutlon.common.utils.PinyinUtils;
import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.fentevel.hutlon.common.utils.ToastUtil;
import com.fentevel.hutlon.common.widgets.azlist.AZItemEntity;
import com.fentevel.hutlon.common.widgets.azlist.AZTitleDecoration;
import com.fentevel.hutlon.common.widgets.azlist.AZWaveSideBarView;
import com.fentevel.hutlon.common.widgets.azlist.ItemAdapter;
import com.fentevel.hutlon.common.widgets.azlist.LettersComparator;
import com.fentevel.hutlon.modules.web.WebActivity;
import com.hutlon.iotlock.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dialog whose constructors are all private, so instances come only from the static factories
 * below; each factory sets its own touch-outside rule and returns before show().
 */
public class AppDialog extends Dialog {

    /**
     * Bottom-sheet form: a non-null contentView wins and layoutId is ignored, otherwise the layout
     * resource is inflated. The window then spans the full width, wraps its content in height and
     * sits at the bottom edge.
     */
    private AppDialog(Context context, View contentView, int layoutId) {
        super(context, R.style.AppDialog_Bottom);
        if (contentView != null) {
            setContentView(contentView);
        } else {
            setContentView(layoutId);
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }


    /**
     * Centred form sized in pixels: a width or height above zero is used as is, and zero or any
     * negative value, such as the -2 of WRAP_CONTENT, becomes WRAP_CONTENT. For example, width 918
     * and height 0 give a 918 px wide window that wraps its content in height.
     */
    private AppDialog(Context context, int layoutId, int width, int height) {
        super(context, R.style.AppDialog);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (width > 0) {
                lp.width = width;
            } else {
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            if (height > 0) {
                lp.height = height;
            } else {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            window.setAttributes(lp);
        }
    }

    /**
     * Plain form: only the style and layout are applied, and the window keeps whatever size and
     * gravity the theme gives it.
     */
    private AppDialog(Context context, int layoutId) {
        super(context, R.style.AppDialog);
        setContentView(layoutId);
    }

    /**
     * 选择下面弹窗
     *
     * @param context
     * @param items        选择背景数组
     * @param itemsOnClick 背景数组点击事件
     */
    public static AppDialog bottomSheetList(final Context context, String[] items,
                                            AdapterView.OnItemClickListener itemsOnClick) {
        // Rows are built in code instead of inflated, in a white vertical container that draws a
        // divider only between rows.
        LinearLayoutCompat contentView = new LinearLayoutCompat(context);
        contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ffffff));
        contentView.setOrientation(LinearLayoutCompat.VERTICAL);
        contentView.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
        contentView.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_line));

        // The last row is marked as the cancel row only when there are more than two items. With
        // three items, index 2 turns red; with one or two items every row stays grey.
        int length = items.length;
        for (int i = 0; i < length; i++) {
            boolean isQuXiaoText = false;
            if (length > 2) {
                isQuXiaoText = length - 1 == i;
            }
            TextView textView = textItem(context, items[i], isQuXiaoText, i, itemsOnClick);
            contentView.addView(textView);
        }

        // layoutId 0 is never read here because contentView is non-null.
        final AppDialog dialog = new AppDialog(context, contentView, 0);
        dialog.setCanceledOnTouchOutside(true);

        // Hides the navigation bar as soon as the dialog is built.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // The system clears these flags when the user reveals the bars, so every visibility change
        // sets the full-screen flags again to keep the sheet full-screen.
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new
                                                                                        View.OnSystemUiVisibilityChangeListener() {
                                                                                    @Override
                                                                                    public void onSystemUiVisibilityChange(int visibility) {
                                                                                        int mUIVisibility;
                                                                                        // KITKAT and later add IMMERSIVE_STICKY, so a swipe
                                                                                        // shows the bars only for a moment; older versions
                                                                                        // use LOW_PROFILE in its place.
                                                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                                                            mUIVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                                                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                                                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                                                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                                                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                                                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                                                                                        } else {
                                                                                            mUIVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                                                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                                                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                                                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                                                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                                                                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;

                                                                                        }
                                                                                        dialog.getWindow().getDecorView().setSystemUiVisibility(mUIVisibility);
                                                                                    }
                                                                                });

        return dialog;
    }


    /**
     * Returns 0 when hasNavBar says there is no bar or when the framework dimension is not found
     * (id 0); otherwise returns the framework's navigation-bar height in pixels.
     */
    public static int getNavigationBarHeight(Context activity) {
        int navigationBarHeight = 0;
        if (hasNavBar(activity)) {
            Resources rs = activity.getResources();
            int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0) {
                navigationBarHeight = rs.getDimensionPixelSize(id);
            }
        }
        return navigationBarHeight;
    }


    /**
     * Looks up the framework's status-bar height dimension by name and logs the pixel value at
     * verbose level before returning it.
     */
    public static int getStatusBarHeight(Context activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("status bar>>>", "height:" + height);
        return height;
    }

    /**
     * Reads a system property through reflection because SystemProperties is not public API.
     * Before KITKAT, or when any Throwable is raised, the result stays null, and hasNavBar then
     * keeps the framework value.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }


    /**
     * Starts from the framework's own navigation-bar flag and lets the property override it.
     */
    public static boolean hasNavBar(Context activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = resources.getBoolean(id);
            // 根据系统设置属性判断
            String navBarOverride = getNavBarOverride();
            // An override of "1" forces no bar and "0" forces a bar; null or any other value keeps
            // the framework flag.
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        }

        // fallback
        return !ViewConfiguration.get(activity).hasPermanentMenuKey();
    }


    /**
     * Builds one centred, full-width row; isQuXiaoText picks its colour and index becomes the
     * position handed to the listener.
     */
    private static TextView textItem(final Context context, String textString, boolean isQuXiaoText,
                                     int index, final AdapterView.OnItemClickListener itemsOnClick) {
        // Each row's height: 55dp in pixels. At density 3.0 that is 165 px.
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, context.getResources().getDisplayMetrics());
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);

        TextView textView = new TextView(context);
        textView.setText(textString);
        // The cancel row is red and every other row is grey.
        textView.setTextColor(ContextCompat.getColor(context, isQuXiaoText ? R.color.color_e33a39 : R.color.color_b9bfc2));
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets null for the AdapterView, the row index as position and the
                // view id as id, so implementations must read only position or view.
                itemsOnClick.onItemClick(null, v, index, v.getId());
            }
        });
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Square spinner dialog whose sides are both 35 percent of the screen width: at 1080 px wide
     * that is 378 × 378. Outside taps do not close it.
     */
    public static AppDialog loading(Context context) {
        AppDialog appDialog = new AppDialog(context, R.layout.dialog_loading,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.35f),
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.35f));
        appDialog.setCanceledOnTouchOutside(false);
        ContentLoadingProgressBar progressBar = appDialog.findViewById(R.id.loading_progress);
        if (progressBar != null) {
            // show() on ContentLoadingProgressBar can delay the spinner briefly, so very short
            // loads may never draw it.
            progressBar.show();
        }
        return appDialog;
    }

    /**
     * 80 percent of the screen width; the WRAP_CONTENT height is negative and so falls into the
     * wrap branch of the constructor.
     */
    public static AppDialog showPromptDialog(Context context, String content) {
        AppDialog appDialog = new AppDialog(context, R.layout.dialog_prompt,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        appDialog.setCanceledOnTouchOutside(false);
        TextView tvContent = appDialog.findViewById(R.id.tv_error_content);
        if (tvContent != null) {
            tvContent.setText(content);
        }
        // The confirm button only closes the dialog and reports nothing to the caller.
        appDialog.findViewById(R.id.btn_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
            }
        });
        return appDialog;
    }

    /**
     * 85 percent of the screen width, and height 0 means wrap content. An empty title or content
     * leaves the layout's default text in place.
     */
    public static AppDialog doubleTextOneButton(Context context, String title, String content, View.OnClickListener rightOnClick) {
        AppDialog appDialog = new AppDialog(context, R.layout.dialog_double_text_one_button,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                0);
        appDialog.setCanceledOnTouchOutside(false);
        TextView textTitle = appDialog.findViewById(R.id.text_title);
        if (textTitle != null && !TextUtils.isEmpty(title)) {
            textTitle.setText(title);
        }
        TextView textContent = appDialog.findViewById(R.id.text_content);
        if (textContent != null && !TextUtils.isEmpty(content)) {
            textContent.setText(content);
        }
        AppCompatButton textButton = appDialog.findViewById(R.id.text_button);
        if (textButton != null) {
            textButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss, so it still sees the dialog as showing; a
                    // null callback just closes it.
                    if (rightOnClick != null) {
                        rightOnClick.onClick(v);
                    }
                    appDialog.dismiss();
                }
            });
        }
        return appDialog;
    }

    /**
     * Same dialog with no callback, so the single button only closes it.
     */
    public static AppDialog doubleTextOneButton(Context context, String title, String content) {
        return doubleTextOneButton(context, title, content, null);
    }

    /**
     * @param context        上下文
     * @param title          标题
     * @param content        内容
     * @param leftOnclick    取消响应事件
     * @param rightOnclick   确认响应事件
     */
    public static AppDialog doubleTextDoubleButton(Context context, String title, String content,
                                                   View.OnClickListener leftOnclick, View.OnClickListener rightOnclick) {
        // Passes null button names so both buttons keep the labels from the layout.
        return doubleTextDoubleButton(context, title, content, null, null, leftOnclick, rightOnclick);
    }

    /**
     * @param context        上下文
     * @param title          标题
     * @param rightTitle     右边按钮名称
     * @param leftOnclick    取消响应事件
     * @param rightOnclick   确认响应事件
     * @return  返回自定义dialog
     */
    public static AppDialog doubleTextDoubleButton2(Context context, String title,
                                                    String rightTitle,
                                                    View.OnClickListener leftOnclick, View.OnClickListener rightOnclick) {
        // Consent-style dialog at 85 percent width. Here leftOnclick is fired by tapping the
        // protocol text view, not by a cancel button.
        AppDialog appDialog = new AppDialog(context, R.layout.dialog_double_text_double_button2,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                0);
        appDialog.setCanceledOnTouchOutside(false);
        TextView textTitle = appDialog.findViewById(R.id.text_title);
        if (textTitle != null && !TextUtils.isEmpty(title)) {
            textTitle.setText(title);
        }

        TextView tvPrivacyProtocol = appDialog.findViewById(R.id.tv_privacy_protocol);
        tvPrivacyProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftOnclick.onClick(v);
            }
        });

        CheckBox checkBox = appDialog.findViewById(R.id.cb_agreement);
        AppCompatButton button_confirm = appDialog.findViewById(R.id.button_confirm);
        // An empty rightTitle keeps the layout's confirm label.
        if (!TextUtils.isEmpty(rightTitle)) {
            button_confirm.setText(rightTitle);
        }
        if (button_confirm != null) {
            button_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on confirm are ignored until the agreement box is ticked. After that
                    // the dialog closes first and then rightOnclick runs.
                    if (!checkBox.isChecked()) {
                        return;
                    }
                    appDialog.dismiss();
                    if (rightOnclick != null) {
                        rightOnclick.onClick(v);
                    }
                }
            });
        }


        return appDialog;
    }

    /**
     * @param context        上下文
     * @param title          标题
     * @param content        内容
     * @param leftTitleName  左边按钮名称
     * @param rightTitleName 右边按钮名称
     * @param leftOnclick    取消响应事件
     * @param rightOnclick   确认响应事件
     */
    public static AppDialog doubleTextDoubleButton(Context context, String title, String content,
                                                   String leftTitleName, String rightTitleName,
                                                   View.OnClickListener leftOnclick, View.OnClickListener rightOnclick) {
        // 70 percent of the screen width, height wrapped; titles, content and button labels apply
        // only when non-empty.
        AppDialog appDialog = new AppDialog(context, R.layout.dialog_double_text_double_button,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7f),
                0);
        appDialog.setCanceledOnTouchOutside(false);
        TextView textTitle = appDialog.findViewById(R.id.text_title);
        if (textTitle != null && !TextUtils.isEmpty(title)) {
            textTitle.setText(title);
        }
        TextView textContent = appDialog.findViewById(R.id.text_content);
        if (textContent != null && !TextUtils.isEmpty(content)) {
            textContent.setText(content);
        }

        AppCompatButton button_cancel = appDialog.findViewById(R.id.button_cancel);
        if (!TextUtils.isEmpty(leftTitleName)) {
            button_cancel.setText(leftTitleName);
        }
        if (button_cancel != null) {
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons close the dialog before running their callback, so a callback
                    // can open another dialog without this one still covering it.
                    appDialog.dismiss();

                    if (leftOnclick != null) {
                        leftOnclick.onClick(v);
                    }
                }
            });
        }

        AppCompatButton button_confirm = appDialog.findViewById(R.id.button_confirm);
        if (!TextUtils.isEmpty(rightTitleName)) {
            button_confirm.setText(rightTitleName);
        }
        if (button_confirm != null) {
            button_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appDialog.dismiss();

                    if (rightOnclick != null) {
                        rightOnclick.onClick(v);
                    }
                }
            });
        }

        return appDialog;
    }


    /**
     * Receives the wheel indices, which equal the hour (0–23) and minute (0–59) because both
     * wheels list their values in order from 0.
     */
    public interface TimerSetListener {
        void setTimer(int hour, int mintues);
    }

    public interface MinSetListener {
        void setTimer(int mintues);
    }

    /**
     * Receives an index into the list given to showSetWeight, not the displayed text.
     */
    public interface WeightSetListener {
        void setWeight(int weight);
    }

    /**
     * 设置时间
     */
    public static AppDialog showSetTime(final Activity context, int hour, int min, final TimerSetListener timerSetListener) {
        // Centred at 90 percent width. hour and min are used directly as wheel indices, so they
        // must fall in 0–23 and 0–59.
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_select_time,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f),
                0);
        dialog.setCanceledOnTouchOutside(true);

        final WheelView wvHour = dialog.findViewById(R.id.wv_hour);
        List<String> hours = new ArrayList<>();
        // Hour labels are unpadded ("7"), while minute labels below are zero-padded by "%02d"
        // ("07").
        for (int i = 0; i < 24; i++) {
            hours.add(i + "");
        }
        wvHour.setAdapter(new ArrayWheelAdapter<String>(hours));
        // Non-cyclic wheels stop at the ends, so an index always maps to the same value with no
        // wrap-around.
        wvHour.setCyclic(false);
        wvHour.setCurrentItem(hour);

        final WheelView wvMintue = dialog.findViewById(R.id.wv_mintue);
        List<String> mintues = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            mintues.add(String.format("%02d", i));
        }
        wvMintue.setAdapter(new ArrayWheelAdapter<String>(mintues));
        wvMintue.setCyclic(false);
        wvMintue.setCurrentItem(min);

        Button btnCancel = dialog.findViewById(R.id.dialog_bt_cancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        Button btnSure = dialog.findViewById(R.id.diaglog_bt_sure);
        if (btnSure != null) {
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm reports the selection but leaves the dialog open; it closes by
                    // cancel, an outside tap, or the caller.
                    timerSetListener.setTimer(wvHour.getCurrentItem(), wvMintue.getCurrentItem());
                }
            });
        }

        return dialog;
    }

    /**
     * 设置分钟
     */
    public static AppDialog showSetMintues(final Activity context, int min, final MinSetListener minSetListener) {
        // Uses the bottom-sheet form with the time layout, and only the minute wheel is set up.
        final AppDialog dialog = new AppDialog(context, null, R.layout.dialog_select_time);
        dialog.setCanceledOnTouchOutside(true);

        final WheelView wvMintue = dialog.findViewById(R.id.wv_mintue);
        List<String> mintues = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            mintues.add(String.format("%02d", i));
        }
        wvMintue.setAdapter(new ArrayWheelAdapter<String>(mintues));
        wvMintue.setCyclic(false);
        wvMintue.setCurrentItem(min);

        Button btnCancel = dialog.findViewById(R.id.dialog_bt_cancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        Button btnSure = dialog.findViewById(R.id.diaglog_bt_sure);
        if (btnSure != null) {
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike showSetTime, this reports the minute and then closes the dialog.
                    minSetListener.setTimer(wvMintue.getCurrentItem());
                    dialog.dismiss();
                }
            });
        }

        return dialog;
    }


    /**
     * 设置量域
     */
    public static AppDialog showSetWeight(Activity context, List<String> weights, int currentIndex, final WeightSetListener weightSetListener) {
        // The weight layout's wheel uses the id wv_hour. currentIndex must be a valid index into
        // weights.
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_select_weight,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f),
                0);
        dialog.setCanceledOnTouchOutside(true);

        final WheelView wvWeight = dialog.findViewById(R.id.wv_hour);
        wvWeight.setAdapter(new ArrayWheelAdapter<>(weights));
        wvWeight.setCyclic(false);
        wvWeight.setCurrentItem(currentIndex);

        Button btnCancel = dialog.findViewById(R.id.dialog_bt_cancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        Button btnSure = dialog.findViewById(R.id.diaglog_bt_sure);
        if (btnSure != null) {
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes back the selected index and leaves the dialog open, as showSetTime
                    // does.
                    weightSetListener.setWeight(wvWeight.getCurrentItem());
                }
            });
        }
        return dialog;
    }


    /**
     * 隐私政策协议
     */
    public static AppDialog privacyDialog(final Context context, View.OnClickListener privacyListener, View.OnClickListener protocolListener,
                                          View.OnClickListener agreeListener, View.OnClickListener disAgreeListener) {
        // Privacy prompt at 80 percent width that cannot be closed by an outside tap, so the user
        // must pick agree or disagree.
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_privacy,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), 0);
        dialog.setCanceledOnTouchOutside(false);
        String privacyPolicy = context.getString(R.string.text_privacy_protocol_tips);
        SpannableString ss = new SpannableString(privacyPolicy);
        ToClickableSpan span = new ToClickableSpan(privacyPolicy, context);
        // The tips string must contain 《 before 》. The span runs from the first 《 through the
        // first 》; the +1 is needed because the end is exclusive. If 《 is at 10 and 》 at 15, the
        // span covers 10 to 16.
        ss.setSpan(span, privacyPolicy.indexOf("《"), privacyPolicy.indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView contentView = dialog.findViewById(R.id.tv_tips);
        if (contentView != null && !TextUtils.isEmpty(ss)) {
            contentView.setText(ss);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        TextView ok = dialog.findViewById(R.id.tv_confirm);
        if (ok != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agree and disagree both close the dialog before their optional callbacks
                    // run.
                    dialog.dismiss();
                    if (agreeListener != null) {
                        agreeListener.onClick(v);
                    }
                }
            });
        }
        TextView dis = dialog.findViewById(R.id.tv_dis);
        dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (disAgreeListener != null) {
                    disAgreeListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * Link span for the privacy text. It is drawn bold in the primary colour and, since super is
     * not called, without the default underline.
     */
    public static class ToClickableSpan extends ClickableSpan {
        String string;
        Context context;

        public ToClickableSpan(String string, Context context) {
            this.string = string;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            ds.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        public void onClick(View widget) {
            // The saved language defaults to "chinese"; that value opens the Chinese policy page,
            // and any other value opens the English one in WebActivity under the "url" extra.
            String language = SharedPreferencesUtil.queryValue("language", "chinese");
            Intent intent = new Intent(context, WebActivity.class);
            if (language.equals("chinese")) {
                intent.putExtra("url", "https://cloud.lockvendor.example/app/privacy-wl.htm");
            } else {
                intent.putExtra("url", "http://cloud.lockvendor.example/app/privacy-wl_en.htm");
            }
            context.startActivity(intent);
        }
    }


    /**
     * Receives the region's Chinese name and its numeric code.
     */
    public interface SetRegionListener {
        void onSet(String country_cn, int countryCode);

    }

    /**
     * 90 percent of the width and 70 percent of the height: on a 1080 × 1920 screen that is 972 ×
     * 1344 px. Outside taps do not close it.
     */
    public static AppDialog showSelectCountryDialog(Context context, final SetRegionListener setRegionListener) {
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_select_area_code,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f),
                (int) (context.getResources().getDisplayMetrics().heightPixels * 0.7f));
        dialog.setCanceledOnTouchOutside(false);

        RecyclerView mRecyclerView = dialog.findViewById(R.id.recycler_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        //设置悬浮头部VIew
        mRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(context)));
        AZWaveSideBarView letterBar = dialog.findViewById(R.id.bar_list);

        // Regions are read from the asset, tagged with a sort letter, then sorted by
        // LettersComparator before the adapter is attached.
        List<Region> data = getCountryData(context);
        List<AZItemEntity<Region>> items = fillData(data);

        ItemAdapter adapter = new ItemAdapter(items);
        Collections.sort(items, new LettersComparator());
        mRecyclerView.setAdapter(adapter);
        letterBar.setOnLetterChangeListener(new AZWaveSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                //该字母首次出现的位置
                int position = adapter.getSortLettersFirstPosition(letter);
                // -1 means no region starts with that letter, so the list does not move.
                if (position != -1) {

                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        // Offset 0 puts the letter's first row at the top of the list instead of
                        // just scrolling it into view.
                        linearLayoutManager.scrollToPositionWithOffset(position, 0);
                    } else {
                        mRecyclerView.getLayoutManager().scrollToPosition(position);
                    }

                }
            }
        });


        dialog.findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's selected region twice, so a region must have been picked
                // before save is tapped.
                setRegionListener.onSet(adapter.getSelectRegion().getZh(), adapter.getSelectRegion().getCode());
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        return dialog;
    }


    /**
     * Reads the code.json asset line by line, joining lines without separators, which is harmless
     * for JSON, and Gson parses the result as a list of Region. On an IOException the empty list
     * is returned.
     */
    public static List<Region> getCountryData(Context context) {
        List<Region> regions = new ArrayList<>();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    context.getResources().getAssets().open("code.json")));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
            bf.close();
            String fileString = builder.toString();
            return new Gson().fromJson(fileString, new TypeToken<ArrayList<Region>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return regions;
    }


    /**
     * Wraps each region in a list entry keyed by a sort letter for the side bar and title headers.
     */
    private static List<AZItemEntity<Region>> fillData(List<Region> regions) {
        List<AZItemEntity<Region>> mSortList = new ArrayList<>();
        for (Region value : regions) {
            //实例化实体类
            AZItemEntity<Region> item = new AZItemEntity<>();
            item.setValue(value);
            // The letter is the upper-cased first character of PinyinUtils.getPingYin applied to
            // the English name. Anything outside A–Z, such as a digit, is filed under "#".
            String letters = PinyinUtils.getPingYin(value.getEn()).substring(0, 1).toUpperCase();
            if (letters.matches("[A-Z]")) {
                item.setSortLetters(letters.toUpperCase());
            } else {
                item.setSortLetters("#");
            }
            //添加数据
            mSortList.add(item);
        }
        return mSortList;
    }


    /**
     * Receives the text the user typed, untrimmed.
     */
    public interface ShareListener {
        void onShare(String username);
    }

    /**
     * 分享设备
     */
    public static AppDialog showShareDialog(Activity context, final ShareListener shareListener) {
        final AppDialog dialog = new AppDialog(context, null, R.layout.dialog_new_share);
        dialog.setCanceledOnTouchOutside(true);

        EditText etUsername = dialog.findViewById(R.id.et_username);
        Button btnShare = dialog.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etUsername.getText().toString())) {
                    ToastUtil.getInstance().shortToast(context.getString(R.string.input_username_hint));
                    return;
                }
                shareListener.onShare(etUsername.getText().toString());
                dialog.dismiss();
            }
        });

        return dialog;
    }

    public interface SelectHeadListener {
        void onSelect(int position);
    }


    /**
     * The four images report 1-based positions 1 to 4, then close the sheet.
     */
    public static AppDialog selectHeadDialog(final Activity context, final SelectHeadListener selectHeadListener) {
        final AppDialog dialog = new AppDialog(context, null, R.layout.dialog_select_head);
        dialog.setCanceledOnTouchOutside(true);


        ImageView img1 = dialog.findViewById(R.id.head1);
        ImageView img2 = dialog.findViewById(R.id.head2);
        ImageView img3 = dialog.findViewById(R.id.head3);
        ImageView img4 = dialog.findViewById(R.id.head4);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHeadListener.onSelect(1);
                dialog.dismiss();
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHeadListener.onSelect(2);
                dialog.dismiss();
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHeadListener.onSelect(3);
                dialog.dismiss();
            }
        });
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHeadListener.onSelect(4);
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * 分享设备
     */
    public static AppDialog showShareFromMsgDialog(Activity context, final ShareListener shareListener) {
        final AppDialog dialog = new AppDialog(context, null, R.layout.dialog_new_share);
        dialog.setCanceledOnTouchOutside(true);
        ImageView image = dialog.findViewById(R.id.image);
        image.setImageResource(R.mipmap.message_b_ic);

        TextView tv_tips = dialog.findViewById(R.id.tv_tips);
        tv_tips.setText(context.getString(R.string.text_msg_notify));

        final EditText etUsername = dialog.findViewById(R.id.et_username);
        etUsername.setHint(context.getString(R.string.text_input_shared_phone));
        Button btnShare = dialog.findViewById(R.id.btn_share);
        btnShare.setText(context.getString(R.string.text_send_password));

        // This looks up the same btn_share view again, so the label set above stays and only the
        // click handler is attached here.
        dialog.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etUsername.getText().toString())) {
                    ToastUtil.getInstance().shortToast(context.getString(R.string.input_username_hint));
                    return;
                }
                shareListener.onShare(etUsername.getText().toString());
                dialog.dismiss();
            }
        });
        return dialog;
    }

}
