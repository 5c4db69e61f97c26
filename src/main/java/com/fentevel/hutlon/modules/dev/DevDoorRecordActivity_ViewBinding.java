/*
 * Looks up the door-record screen's views and click targets under a given root view, stores them
 * in the activity's fields, and undoes that in unbind. The constructor must run before the
 * activity touches those fields, and unbind may be called only once. Both clickable views forward
 * to the activity's single onClick, which tells them apart by view id.
 */
package com.fentevel.hutlon.modules.dev;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class DevDoorRecordActivity_ViewBinding implements Unbinder {
  private DevDoorRecordActivity target;

  private View viewTopRight;
  private View viewCategory;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window.
   */
  public DevDoorRecordActivity_ViewBinding(DevDoorRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevDoorRecordActivity_ViewBinding(final DevDoorRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout, and the quoted field name
    // appears in the exception message.
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_iv_right, "field 'ivTopRight' and method 'onClick'");
    target.ivTopRight = Utils.castView(view, R.id.top_iv_right, "field 'ivTopRight'", ImageView.class);
    // Kept so unbind can detach the listener later.
    viewTopRight = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SHSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'recyclerView'", RecyclerView.class);
    // tv_category has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_category, "method 'onClick'");
    viewCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DevDoorRecordActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.ivTopRight = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    viewTopRight.setOnClickListener(null);
    viewTopRight = null;
    viewCategory.setOnClickListener(null);
    viewCategory = null;
  }
}
