/*
 * Assigns MsgSettingActivity's toolbar, title and push switch from its layout and nulls them again
 * in unbind; nothing else is wired.
 */
package com.fentevel.hutlon.modules.dev;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

/**
 * Binds the views of MsgSettingActivity; every field is required.
 */
public class MsgSettingActivity_ViewBinding implements Unbinder {
  private MsgSettingActivity target;

  public MsgSettingActivity_ViewBinding(MsgSettingActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public MsgSettingActivity_ViewBinding(MsgSettingActivity target, View source) {
    this.target = target;

    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    // The view must be an android.widget.Switch; another widget type under this id throws
    // IllegalStateException.
    target.switchPush = Utils.findRequiredViewAsType(source, R.id.switch_push, "field 'switchPush'", Switch.class);
  }

  @Override
  public void unbind() {
    MsgSettingActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.switchPush = null;
  }
}
