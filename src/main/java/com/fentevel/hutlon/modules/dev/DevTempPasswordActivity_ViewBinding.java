/*
 * Fills DevTempPasswordActivity's toolbar, title, refresh layout and list fields from its layout
 * and sends taps on the new button to the activity's onClick(View). unbind nulls those four fields
 * and detaches the listener, and it throws if called again.
 */
package com.fentevel.hutlon.modules.dev;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class DevTempPasswordActivity_ViewBinding implements Unbinder {
  private DevTempPasswordActivity target;

  /**
   * The new button has no field on the activity, so this is the only reference through which
   * unbind can remove its listener.
   */
  private View viewBtnNew;

  public DevTempPasswordActivity_ViewBinding(DevTempPasswordActivity target) {
    // Binding against the decor view searches every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  public DevTempPasswordActivity_ViewBinding(final DevTempPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SHSwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // Looked up only for its click; a missing btn_new still throws IllegalStateException naming
    // the onClick method.
    view = Utils.findRequiredView(source, R.id.btn_new, "method 'onClick'");
    viewBtnNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DevTempPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.swipeRefreshLayout = null;
    target.rvList = null;

    viewBtnNew.setOnClickListener(null);
    viewBtnNew = null;
  }
}
