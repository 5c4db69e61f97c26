/*
 * Binds SettingActivity's layout to its fields and click handler. The constructor looks up three
 * views into the activity's fields and four clickable views, and attaches a listener to each
 * clickable view that forwards to onClick. It keeps each clickable view in its own field so unbind
 * can detach it. All lookups are required, so a missing id makes the lookup throw, and the
 * description string names the field or method concerned. unbind clears everything once, and a
 * second call throws.
 */
package com.fentevel.hutlon.modules.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Held only so that unbind can remove this view's listener.
   */
  private View view7f09009d;

  private View view7f09028b;

  private View view7f09028c;

  private View view7f09028d;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.tvlanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvlanguage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_quit, "method 'onClick'");
    view7f09009d = view;
    // The debouncing listener drops a click that arrives before the previous one has been reset,
    // so a quick double tap, such as on logout, reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_privacy, "method 'onClick'");
    view7f09028b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_privacy2, "method 'onClick'");
    view7f09028c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_select_language, "method 'onClick'");
    view7f09028d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind already ran. target is nulled before the views are cleared, so
    // any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.topTitle = null;
    target.tvlanguage = null;

    // Detaching the listeners stops the views from keeping a reference to the activity through the
    // anonymous listeners.
    view7f09009d.setOnClickListener(null);
    view7f09009d = null;
    view7f09028b.setOnClickListener(null);
    view7f09028b = null;
    view7f09028c.setOnClickListener(null);
    view7f09028c = null;
    view7f09028d.setOnClickListener(null);
    view7f09028d = null;
  }
}
