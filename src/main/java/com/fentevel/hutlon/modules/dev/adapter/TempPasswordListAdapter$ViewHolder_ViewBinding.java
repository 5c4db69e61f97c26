/*
 * Binds a temp-password row holder's mView, status and name views from the source view by id and
 * clears them on unbind. After that target is null, and another unbind throws.
 */
package com.fentevel.hutlon.modules.dev.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

public class TempPasswordListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TempPasswordListAdapter.ViewHolder target;

  public TempPasswordListAdapter$ViewHolder_ViewBinding(TempPasswordListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Missing ids fail here with an exception naming the quoted field, so the row layout must hold
    // all three.
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    TempPasswordListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.tvStatus = null;
    target.tvName = null;
  }
}
