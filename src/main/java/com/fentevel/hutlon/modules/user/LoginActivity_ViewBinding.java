/*
 * Finds each view LoginActivity needs by id in the given root and writes it into the activity's
 * package-visible fields, failing if one is missing. The four clickable views get debouncing
 * listeners that all call the single click(View) method, which tells them apart by id. The binding
 * keeps its own reference to each clickable view so that unbind can detach the listeners after
 * clearing the activity's fields.
 */
package com.fentevel.hutlon.modules.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

/**
 * Binds LoginActivity's views to its fields and routes the four clickable views to click(View).
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View areaCodeClickView;
  private View loginClickView;
  private View registerClickView;
  private View forgetPwdClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the activity's decor view is the root, so ids are searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The area row is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ly_area_code, "field 'areaCodeView' and method 'click'");
    target.areaCodeView = view;
    areaCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.et_area_code, "field 'tvAreaCode'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'click'");
    loginClickView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so a fast
    // double tap on login is not passed on twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'click'");
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'click'");
    forgetPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaCodeView = null;
    target.tvAreaCode = null;
    target.etUsername = null;
    target.etLoginPwd = null;

    // Listeners are removed before the references drop, so the views no longer call into the
    // unbound activity.
    areaCodeClickView.setOnClickListener(null);
    areaCodeClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
    forgetPwdClickView.setOnClickListener(null);
    forgetPwdClickView = null;
  }
}
