/*
 * Looks up the toolbar, the title text and the empty-keys layout of an AddKeyActivity by resource
 * id and stores them in its fields, and unbind clears them again. The one-argument constructor
 * searches the window's decor view. A missing or wrongly typed view makes the lookup throw instead
 * of leaving a null field.
 */
package com.fentevel.hutlon.modules.dev;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

public class AddKeyActivity_ViewBinding implements Unbinder {
  private AddKeyActivity target;

  public AddKeyActivity_ViewBinding(AddKeyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddKeyActivity_ViewBinding(AddKeyActivity target, View source) {
    this.target = target;

    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.lyNoBindKeys = Utils.findRequiredViewAsType(source, R.id.ly_no_bind_keys, "field 'lyNoBindKeys'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddKeyActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.lyNoBindKeys = null;
  }
}
