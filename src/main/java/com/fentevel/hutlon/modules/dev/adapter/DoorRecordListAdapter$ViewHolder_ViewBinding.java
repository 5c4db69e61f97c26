/*
 * Fills a door-record group holder's container, date label and mView from the source view by id,
 * and nulls them on unbind. A second unbind throws IllegalStateException because target is already
 * cleared.
 */
package com.fentevel.hutlon.modules.dev.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

public class DoorRecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoorRecordListAdapter.ViewHolder target;

  public DoorRecordListAdapter$ViewHolder_ViewBinding(DoorRecordListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
    // The ly_child view becomes the holder's linearLayout, into which the adapter adds one row per
    // record.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ly_child, "field 'linearLayout'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    DoorRecordListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.linearLayout = null;
    target.tvDate = null;
  }
}
