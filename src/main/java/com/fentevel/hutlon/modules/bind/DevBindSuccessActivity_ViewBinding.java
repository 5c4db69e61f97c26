/*
 * Puts the views of DevBindSuccessActivity's layout into its fields and makes a tap on the
 * complete button call the activity's handler. The constructor does every lookup up front. unbind
 * later clears the same fields and detaches the listener through the view reference kept here, and
 * it may run only once.
 */
package com.fentevel.hutlon.modules.bind;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

/**
 * Binds the four fields and routes btn_complete to target.onComplete, which takes no view.
 */
public class DevBindSuccessActivity_ViewBinding implements Unbinder {
  private DevBindSuccessActivity target;

  private View viewBtnComplete;

  public DevBindSuccessActivity_ViewBinding(DevBindSuccessActivity target) {
    // With no root given, ids are searched across the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DevBindSuccessActivity_ViewBinding(final DevBindSuccessActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, with the quoted description in its message,
    // when the id is missing or the view has another type.
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    // btn_complete is both a field and a click source, so it is found first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onComplete'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    viewBtnComplete = view;
    // The debouncing listener drops a tap that arrives before the re-enable posted by the previous
    // tap has run, so a quick double tap calls onComplete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onComplete();
      }
    });
    target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etDeviceName'", EditText.class);
  }

  @Override
  public void unbind() {
    DevBindSuccessActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.btnComplete = null;
    target.etDeviceName = null;

    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
  }
}
