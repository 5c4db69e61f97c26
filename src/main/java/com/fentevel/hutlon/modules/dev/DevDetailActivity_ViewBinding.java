/*
 * Binds DevDetailActivity's views by resource id into its fields and routes clicks on
 * top_iv_right, tv_more and ly_user_manager to its onClick. The views that got click listeners are
 * kept, so unbind can detach the listeners and null the activity fields. A missing or wrongly
 * typed view makes construction throw.
 */
package com.fentevel.hutlon.modules.dev;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

public class DevDetailActivity_ViewBinding implements Unbinder {
  private DevDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View topRightClickView;
  private View moreClickView;
  private View userManagerClickView;

  public DevDetailActivity_ViewBinding(DevDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevDetailActivity_ViewBinding(final DevDetailActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    // The view is found once and serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.top_iv_right, "field 'ivTopRight' and method 'onClick'");
    target.ivTopRight = Utils.castView(view, R.id.top_iv_right, "field 'ivTopRight'", ImageView.class);
    topRightClickView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    target.unLockRecord = Utils.findRequiredViewAsType(source, R.id.ly_unlock_record, "field 'unLockRecord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.devImg = Utils.findRequiredViewAsType(source, R.id.dev_img, "field 'devImg'", ImageView.class);
    // ly_user_manager has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ly_user_manager, "method 'onClick'");
    userManagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DevDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.ivTopRight = null;
    target.ivWifi = null;
    target.tvWifi = null;
    target.tvBattery = null;
    target.tvUserNum = null;
    target.unLockRecord = null;
    target.tvMore = null;
    target.devImg = null;

    // Clearing the listeners stops the views from keeping a reference to the activity through
    // target.
    topRightClickView.setOnClickListener(null);
    topRightClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    userManagerClickView.setOnClickListener(null);
    userManagerClickView = null;
  }
}
