/*
 * Binds MineFragment's username text and round head image from the fragment's root view. It also
 * sends taps on five rows (setting, head, username, message setting and use help) to the
 * fragment's single onClick. Each clickable row is held in a field so unbind can strip its
 * listener. Unbind clears the target first and throws on a second call.
 */
package com.fentevel.hutlon.modules.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.hutlon.common.widgets.RoundImageView;
import com.hutlon.iotlock.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View view7f09028e;

  private View view7f09027c;

  private View view7f090299;

  private View view7f090281;

  private View view7f090295;

  /**
   * Only this two-argument form exists, so the caller must supply the fragment's inflated root
   * view, and every id below has to be present in it or the lookup fails.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    // All five rows share onClick, so the fragment must branch on the clicked view's id. The
    // debouncing listener drops taps that arrive too soon after an earlier one.
    view = Utils.findRequiredView(source, R.id.ly_setting, "method 'onClick'");
    view7f09028e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_head, "method 'onClick'");
    view7f09027c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_username, "method 'onClick'");
    view7f090299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_msg_setting, "method 'onClick'");
    view7f090281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_use_help, "method 'onClick'");
    view7f090295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsername = null;
    target.ivHead = null;

    // Listeners are cleared before the references are dropped, so the rows no longer reach the
    // fragment through the anonymous listeners.
    view7f09028e.setOnClickListener(null);
    view7f09028e = null;
    view7f09027c.setOnClickListener(null);
    view7f09027c = null;
    view7f090299.setOnClickListener(null);
    view7f090299 = null;
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
    view7f090295.setOnClickListener(null);
    view7f090295 = null;
  }
}
