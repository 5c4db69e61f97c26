/*
 * Fills DevShareActivity's view fields from its layout and routes taps on the new button to the
 * activity's onClick(View), passing the tapped view. The new button is stored both in the
 * activity's field and here. unbind nulls the fields first, so this copy is what lets it still
 * reach the button and remove the listener. A second unbind throws.
 */
package com.fentevel.hutlon.modules.dev;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

/**
 * Binds the views of DevShareActivity (layout activity_dev_temp_password) and routes btn_new to its
 * onClick.
 */
public class DevShareActivity_ViewBinding implements Unbinder {
  private DevShareActivity target;

  private View viewNew;

  public DevShareActivity_ViewBinding(DevShareActivity target) {
    // The one-argument form binds against the activity's decor view, searching the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public DevShareActivity_ViewBinding(final DevShareActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    // The refresh layout comes from an outside library; a missing id or another view type under it
    // throws IllegalStateException right here.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SHSwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_new, "field 'btnNew' and method 'onClick'");
    target.btnNew = Utils.castView(view, R.id.btn_new, "field 'btnNew'", Button.class);
    viewNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The tapped view is passed on so the handler can switch on its id.
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DevShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.swipeRefreshLayout = null;
    target.rvList = null;
    target.btnNew = null;

    viewNew.setOnClickListener(null);
    viewNew = null;
  }
}
