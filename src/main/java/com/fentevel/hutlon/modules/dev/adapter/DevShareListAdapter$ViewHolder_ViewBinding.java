/*
 * Looks up the share-list row's five views in the given source view by id, stores them on the
 * holder's fields and clears them again on unbind. The constructor has to run before the holder's
 * views are used, and unbind can run only once.
 */
package com.fentevel.hutlon.modules.dev.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

public class DevShareListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DevShareListAdapter.ViewHolder target;

  public DevShareListAdapter$ViewHolder_ViewBinding(DevShareListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent from source,
    // so the row layout must contain all five ids.
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCancelShare = Utils.findRequiredViewAsType(source, R.id.tv_cancel_share, "field 'tvCancelShare'", TextView.class);
  }

  @Override
  public void unbind() {
    DevShareListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.ivType = null;
    target.tvStatus = null;
    target.tvName = null;
    target.tvCancelShare = null;
  }
}
