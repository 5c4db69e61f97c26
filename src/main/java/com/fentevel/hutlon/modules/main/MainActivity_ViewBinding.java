/*
 * Binds MainActivity's pager, two tab icons and two tab labels from a root view, and sends taps on
 * the home and mine tabs to the activity's clickTab. The constructor fills the activity's fields
 * and keeps each clickable tab in a field, so unbind can later remove its listener and drop every
 * reference. Unbind may run only once for each binding.
 */
package com.fentevel.hutlon.modules.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.hutlon.common.widgets.NoScrollViewPager;
import com.hutlon.iotlock.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view7f090419;

  private View view7f09041a;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing from the root or the view
    // is not of the given class.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    // Both tabs call the same clickTab, so the activity must tell them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.tab_home, "method 'clickTab'");
    // Kept so that unbind can remove this listener.
    view7f090419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine, "method 'clickTab'");
    view7f09041a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivHome = null;
    target.ivMine = null;
    target.tvHome = null;
    target.tvMine = null;

    view7f090419.setOnClickListener(null);
    view7f090419 = null;
    view7f09041a.setOnClickListener(null);
    view7f09041a = null;
  }
}
