/*
 * Connects RegisterActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's field. It also gives five views a debouncing click listener that
 * forwards to the activity's click method. The click views are kept here so unbind can detach
 * their listeners. unbind may run once: it clears the activity's view fields and the listeners,
 * and a second call throws.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private RegisterActivity target;

  /**
   * These references are kept only so unbind can remove the listeners set in the constructor.
   */
  private View areaCodeClickView;
  private View resendOutTimeClickView;
  private View step1NextClickView;
  private View step2NextClickView;
  private View step3NextClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each find call fails with its quoted description if the id is missing from source or the view
   * has the wrong type, so the layout must contain every listed id.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.tvCurStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvCurStep'", TextView.class);
    target.step1View = Utils.findRequiredView(source, R.id.ly_step1, "field 'step1View'");
    target.step2View = Utils.findRequiredView(source, R.id.ly_step2, "field 'step2View'");
    target.step3View = Utils.findRequiredView(source, R.id.ly_step3, "field 'step3View'");
    // The area-code row is both stored as a field and made clickable, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ly_area_code, "field 'areaCodeView' and method 'click'");
    target.areaCodeView = view;
    areaCodeClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before passing the view on, and
    // click() tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.et_area_code, "field 'tvAreaCode'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_resend_out_time, "field 'tvResendOutTime' and method 'click'");
    // castView types the found view for the field, while the plain View reference holds the
    // listener.
    target.tvResendOutTime = Utils.castView(view, R.id.tv_resend_out_time, "field 'tvResendOutTime'", TextView.class);
    resendOutTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd, "field 'cb'", CheckBox.class);
    // The three step buttons have no field in the activity; they are looked up only to attach the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_step1_next, "method 'click'");
    step1NextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step2_next, "method 'click'");
    step2NextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step3_next, "method 'click'");
    step3NextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing this.target first makes any later unbind throw instead of running on nulled fields.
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

    // Detaching the listeners drops their references to the activity.
    areaCodeClickView.setOnClickListener(null);
    areaCodeClickView = null;
    resendOutTimeClickView.setOnClickListener(null);
    resendOutTimeClickView = null;
    step1NextClickView.setOnClickListener(null);
    step1NextClickView = null;
    step2NextClickView.setOnClickListener(null);
    step2NextClickView = null;
    step3NextClickView.setOnClickListener(null);
    step3NextClickView = null;
  }
}
