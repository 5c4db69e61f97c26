/*
 * Looks up the six views of one device row by id in the row's root view and stores them in the
 * holder's fields. Unbind nulls them all so the holder no longer refers to its views.
 */
package com.fentevel.hutlon.modules.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

public class DevListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DevListAdapter.ViewHolder target;

  @UiThread
  public DevListAdapter$ViewHolder_ViewBinding(DevListAdapter.ViewHolder target, View source) {
    this.target = target;

    // This replaces the root view that the holder's constructor first stored in mView with the
    // view found under the id mView.
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
    // Each lookup fails with an exception if the id is missing or the view is not of the given
    // class.
    target.ivDevType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivDevType'", ImageView.class);
    target.tvDevName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvDevName'", TextView.class);
    target.tvDevOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'tvDevOffline'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    DevListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.ivDevType = null;
    target.tvDevName = null;
    target.tvDevOffline = null;
    target.tvBattery = null;
    target.tvTemp = null;
  }
}
