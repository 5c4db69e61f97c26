/*
 * Connects ForgetPwdActivity to its layout. The constructor looks up each view in a root view,
 * stores it in the matching activity field, and routes clicks from five views to the activity's
 * click method. unbind reverses this by nulling the activity's view fields and detaching those
 * listeners, and it may run only once per binding.
 */
package com.fentevel.hutlon.modules.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private ForgetPwdActivity target;

  /**
   * These fields keep the five views that received click listeners, so unbind can remove those
   * listeners.
   */
  private View view7f090276;

  private View view7f0904eb;

  private View view7f0900a0;

  private View view7f0900a1;

  private View view7f0900a2;

  /**
   * Binds against the activity window's decor view, so the activity's content must already be set
   * when this runs.
   */
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when its id is missing from source, so a layout lacking any of
   * these views fails at bind time rather than at first use.
   */
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.tvCurStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvCurStep'", TextView.class);
    target.step1View = Utils.findRequiredView(source, R.id.ly_step1, "field 'step1View'");
    target.step2View = Utils.findRequiredView(source, R.id.ly_step2, "field 'step2View'");
    target.step3View = Utils.findRequiredView(source, R.id.ly_step3, "field 'step3View'");
    view = Utils.findRequiredView(source, R.id.ly_area_code, "field 'areaCodeView' and method 'click'");
    target.areaCodeView = view;
    view7f090276 = view;
    // The debouncing listener suppresses a rapid repeat click, so a double tap on an action does
    // not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.et_area_code, "field 'tvAreaCode'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The resend link is both a field and a click source, so the view found for the listener is
    // also cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_resend_out_time, "field 'tvResendOutTime' and method 'click'");
    target.tvResendOutTime = Utils.castView(view, R.id.tv_resend_out_time, "field 'tvResendOutTime'", TextView.class);
    view7f0904eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd, "field 'cb'", CheckBox.class);
    // The three step buttons are never stored on the activity; only the listener fields below keep
    // a reference to them.
    view = Utils.findRequiredView(source, R.id.btn_step1_next, "method 'click'");
    view7f0900a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step2_next, "method 'click'");
    view7f0900a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step3_next, "method 'click'");
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.topTitle = null;
    target.tvCurStep = null;
    target.step1View = null;
    target.step2View = null;
    target.step3View = null;
    target.areaCodeView = null;
    target.tvAreaCode = null;
    target.etUsername = null;
    target.etCode = null;
    target.tvResendOutTime = null;
    target.etLoginPwd = null;
    target.cb = null;

    // Detaches each click listener so the views no longer route clicks to the released activity.
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
    view7f0904eb.setOnClickListener(null);
    view7f0904eb = null;
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
  }
}
