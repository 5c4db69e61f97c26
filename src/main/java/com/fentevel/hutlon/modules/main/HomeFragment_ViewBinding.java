/*
 * Fills HomeFragment's annotated view fields from the inflated layout and routes clicks on the
 * add-device text and button to its onClick. Each lookup throws if its id is missing from the
 * layout. unbind clears every field and both listeners, and it may run only once per binding.
 */
package com.fentevel.hutlon.modules.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;
import com.fentevel.hutlon.common.widgets.RoundImageView;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener it set here.
   */
  private View tvAddDevView;

  private View btnNewDevView;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    target.hadDeviceView = Utils.findRequiredView(source, R.id.ly_had_device, "field 'hadDeviceView'");
    target.noDeviceView = Utils.findRequiredView(source, R.id.ly_not_device, "field 'noDeviceView'");
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.notifycationRecordTitle = Utils.findRequiredView(source, R.id.ly_notifycation_record_title, "field 'notifycationRecordTitle'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SHSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_dev, "method 'onClick'");
    tvAddDevView = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a quick double tap opens the binding screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_dev, "method 'onClick'");
    btnNewDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivHead = null;
    target.hadDeviceView = null;
    target.noDeviceView = null;
    target.rvDevice = null;
    target.notifycationRecordTitle = null;
    target.swipeRefreshLayout = null;

    tvAddDevView.setOnClickListener(null);
    tvAddDevView = null;
    btnNewDevView.setOnClickListener(null);
    btnNewDevView = null;
  }
}
