/*
 * Assigns DoorInfoActivity's toolbar and five text fields from its layout. There are no click
 * handlers, so nothing but the target is kept. unbind nulls the same fields and can run only once.
 */
package com.fentevel.hutlon.modules.dev;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

/**
 * Binds the views of DoorInfoActivity; every field is required.
 */
public class DoorInfoActivity_ViewBinding implements Unbinder {
  private DoorInfoActivity target;

  public DoorInfoActivity_ViewBinding(DoorInfoActivity target) {
    // The decor view is the root, so the ids may sit anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  public DoorInfoActivity_ViewBinding(DoorInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting its field, if the id is absent or not of
    // the expected type, so a broken layout fails when binding rather than on first use.
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDevId = Utils.findRequiredViewAsType(source, R.id.tv_dev_id, "field 'tvDevId'", TextView.class);
    target.tvProductId = Utils.findRequiredViewAsType(source, R.id.tv_product_id, "field 'tvProductId'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    DoorInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvDevId = null;
    target.tvProductId = null;
    target.tvStatus = null;
  }
}
