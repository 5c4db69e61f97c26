/*
 * ButterKnife binding for DevBindFailActivity. The constructor finds each required view in the
 * source tree, assigns it to the target's fields and wires the retry click. unbind undoes all of
 * it. ButterKnife.bind(this) in AbsBaseActivity reaches the one-argument constructor, which uses
 * the window's decor view as the source.
 */
package com.fentevel.hutlon.modules.bind;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

/**
 * Binds the toolbar and title, and routes btn_retry to target.onRetry.
 */
public class DevBindFailActivity_ViewBinding implements Unbinder {
  private DevBindFailActivity target;

  private View viewBtnRetry;

  public DevBindFailActivity_ViewBinding(DevBindFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevBindFailActivity_ViewBinding(final DevBindFailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has a different type.
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    // The view is kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetry'");
    viewBtnRetry = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap runs onRetry only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRetry();
      }
    });
  }

  @Override
  public void unbind() {
    DevBindFailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;

    // Clearing the listener drops the anonymous class's reference to target, so the button no
    // longer holds the activity.
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}
