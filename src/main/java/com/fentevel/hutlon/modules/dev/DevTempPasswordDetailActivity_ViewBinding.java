/*
 * Connects DevTempPasswordDetailActivity's annotated fields and click handler to views in its
 * layout. The constructor looks up each required view by id and stores it in the matching activity
 * field. For the seven clickable ids it installs a listener that forwards to target.onClick,
 * keeping each of those views in a private field. unbind reverses all of this once: it nulls the
 * activity fields, detaches every stored listener, and throws if called again.
 */
package com.fentevel.hutlon.modules.dev;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

public class DevTempPasswordDetailActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; that null is how a second unbind is detected.
     */
    private DevTempPasswordDetailActivity target;

    /**
     * Each of these holds one clickable view only so that unbind can remove its listener; the
     * layout-row views have no activity field of their own.
     */
    private View view2131296407;
    private View view2131296415;
    private View view2131296898;
    private View view2131296915;
    private View view2131296894;
    private View view2131296918;
    private View view2131297363;

    public DevTempPasswordDetailActivity_ViewBinding(DevTempPasswordDetailActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public DevTempPasswordDetailActivity_ViewBinding(final DevTempPasswordDetailActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception if the id is absent or the view is not a Toolbar; the quoted
        // text names the field in that error.
        target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
        // Looked up untyped first because the same view is both a field and a click target;
        // castView then checks its type.
        view = Utils.findRequiredView(source, R.id.top_right, "field 'tvTopRight' and method 'onClick'");
        target.tvTopRight = Utils.castView(view, R.id.top_right, "field 'tvTopRight'", TextView.class);
        view2131297363 = view;
        // A debouncing listener forwards to the activity's single onClick, which dispatches on
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvPassword1 = Utils.findRequiredViewAsType(source, R.id.tv_password1, "field 'tvPassword1'", TextView.class);
        target.tvPassword2 = Utils.findRequiredViewAsType(source, R.id.tv_password2, "field 'tvPassword2'", TextView.class);
        target.tvPassword3 = Utils.findRequiredViewAsType(source, R.id.tv_password3, "field 'tvPassword3'", TextView.class);
        target.tvPassword4 = Utils.findRequiredViewAsType(source, R.id.tv_password4, "field 'tvPassword4'", TextView.class);
        target.tvPassword5 = Utils.findRequiredViewAsType(source, R.id.tv_password5, "field 'tvPassword5'", TextView.class);
        target.tvPassword6 = Utils.findRequiredViewAsType(source, R.id.tv_password6, "field 'tvPassword6'", TextView.class);
        target.tvPassword7 = Utils.findRequiredViewAsType(source, R.id.tv_password7, "field 'tvPassword7'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTakeEffectTime = Utils.findRequiredViewAsType(source, R.id.tv_take_effect_time, "field 'tvTakeEffectTime'", TextView.class);
        target.tvInvalidTime = Utils.findRequiredViewAsType(source, R.id.tv_invalid_time, "field 'tvInvalidTime'", TextView.class);
        target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
        target.tvEditTips = Utils.findRequiredViewAsType(source, R.id.tv_edit_tips, "field 'tvEditTips'", TextView.class);
        target.tvCreateTips = Utils.findRequiredViewAsType(source, R.id.tv_create_tips, "field 'tvCreateTips'", TextView.class);
        target.tvEditTips2 = Utils.findRequiredViewAsType(source, R.id.tv_edit_tips2, "field 'tvEditTips2'", TextView.class);
        // Bound the same way as top_right: as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.btn_msg_notify, "field 'btnMsgNotify' and method 'onClick'");
        target.btnMsgNotify = Utils.castView(view, R.id.btn_msg_notify, "field 'btnMsgNotify'", Button.class);
        view2131296407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        view2131296415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Bound only as a click source, so the view is kept here but not assigned to the activity.
        view = Utils.findRequiredView(source, R.id.ly_name, "method 'onClick'");
        view2131296898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_take_effect_time, "method 'onClick'");
        view2131296915 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_invalid_time, "method 'onClick'");
        view2131296894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Forwards to onClick like the others, even though onClick has no case for this id.
        view = Utils.findRequiredView(source, R.id.ly_use_time, "method 'onClick'");
        view2131296918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied, checked and cleared before any other work, so a repeat call throws
        // IllegalStateException instead of clearing twice.
        DevTempPasswordDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block every bound view field on the activity is null.
        target.topToolbar = null;
        target.tvTitle = null;
        target.tvTopRight = null;
        target.tvPassword1 = null;
        target.tvPassword2 = null;
        target.tvPassword3 = null;
        target.tvPassword4 = null;
        target.tvPassword5 = null;
        target.tvPassword6 = null;
        target.tvPassword7 = null;
        target.tvName = null;
        target.tvTakeEffectTime = null;
        target.tvInvalidTime = null;
        target.tvUseTime = null;
        target.tvEditTips = null;
        target.tvCreateTips = null;
        target.tvEditTips2 = null;
        target.btnMsgNotify = null;
        target.btnShare = null;

        // Each listener is removed before its reference is dropped; the view must still be held
        // here for that call to reach it.
        view2131297363.setOnClickListener(null);
        view2131297363 = null;
        view2131296407.setOnClickListener(null);
        view2131296407 = null;
        view2131296415.setOnClickListener(null);
        view2131296415 = null;
        view2131296898.setOnClickListener(null);
        view2131296898 = null;
        view2131296915.setOnClickListener(null);
        view2131296915 = null;
        view2131296894.setOnClickListener(null);
        view2131296894 = null;
        view2131296918.setOnClickListener(null);
        view2131296918 = null;
    }
}
