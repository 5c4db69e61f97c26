/*
 * Butter Knife binding for DevBindSearchActivity. The constructors look up the toolbar, title and
 * search image by id and store them in the activity's fields, failing when one is missing. unbind
 * clears those fields and throws if it is called a second time.
 */
package com.fentevel.hutlon.modules.bind;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

public class DevBindSearchActivity_ViewBinding implements Unbinder {
  private DevBindSearchActivity target;

  public DevBindSearchActivity_ViewBinding(DevBindSearchActivity target) {
    // Binds against the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DevBindSearchActivity_ViewBinding(DevBindSearchActivity target, View source) {
    this.target = target;

    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    DevBindSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.ivSearch = null;
  }
}
