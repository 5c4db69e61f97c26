/*
 * Butter Knife binding for DevBindSelectTypeActivity. It fills the toolbar and title fields and
 * sends clicks on the two add-device rows to target.onClick through debouncing listeners. The row
 * views are kept in fields only so that unbind can detach their listeners. unbind also clears the
 * toolbar and title fields and throws when it runs a second time.
 */
package com.fentevel.hutlon.modules.bind;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

public class DevBindSelectTypeActivity_ViewBinding implements Unbinder {
  private DevBindSelectTypeActivity target;

  private View viewLyAddDev1;

  private View viewLyAddDev2;

  public DevBindSelectTypeActivity_ViewBinding(DevBindSelectTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the click listeners below can capture it.
   */
  public DevBindSelectTypeActivity_ViewBinding(final DevBindSelectTypeActivity target,
      View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_add_dev1, "method 'onClick'");
    viewLyAddDev1 = view;
    // The debouncing wrapper ignores further clicks until the current one has been dispatched, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both rows share one handler, which tells them apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.ly_add_dev2, "method 'onClick'");
    viewLyAddDev2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DevBindSelectTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;

    // Listeners are detached before the references are dropped, so the rows no longer call into
    // the activity after unbind.
    viewLyAddDev1.setOnClickListener(null);
    viewLyAddDev1 = null;
    viewLyAddDev2.setOnClickListener(null);
    viewLyAddDev2 = null;
  }
}
