/*
 * Connects UserDetailActivity to its layout. The constructor finds each required view by id, fills
 * the activity's view fields, and gives five views a debouncing listener that forwards clicks to
 * the activity's onClick. unbind clears those fields and listeners and may run only once.
 */
package com.fentevel.hutlon.modules.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.hutlon.common.widgets.RoundImageView;
import com.hutlon.iotlock.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws IllegalStateException.
   */
  private UserDetailActivity target;

  private View topRightClickView;
  private View btnDelUserClickView;
  private View btnAddKeyClickView;
  private View lyHeadClickView;
  private View lyUsernameClickView;

  /**
   * Searches the window's decor view, so the activity's layout must be set before this runs.
   */
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    // top_right is both a typed field and a click target. The same View is kept so unbind can
    // remove its listener.
    View view = Utils.findRequiredView(source, R.id.top_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.top_right, "field 'tvRight'", TextView.class);
    topRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    // ivHead is looked up as RoundImageView, so the view at iv_head must be of that class or the
    // lookup fails.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_del_user, "field 'btnDelUser' and method 'onClick'");
    target.btnDelUser = Utils.castView(view, R.id.btn_del_user, "field 'btnDelUser'", Button.class);
    btnDelUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lyBindKeys = Utils.findRequiredViewAsType(source, R.id.ly_bind_keys, "field 'lyBindKeys'", LinearLayout.class);
    // btn_add_key, ly_head and ly_username have no activity field; they are found only to receive
    // the click listener. All five listeners call the same onClick with the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_add_key, "method 'onClick'");
    btnAddKeyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_head, "method 'onClick'");
    lyHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_username, "method 'onClick'");
    lyUsernameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the rest lets the null check above guard against repeated calls.
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvUsername = null;
    target.ivHead = null;
    target.btnDelUser = null;
    target.lyBindKeys = null;

    // Removing the listeners releases their hold on the activity.
    topRightClickView.setOnClickListener(null);
    topRightClickView = null;
    btnDelUserClickView.setOnClickListener(null);
    btnDelUserClickView = null;
    btnAddKeyClickView.setOnClickListener(null);
    btnAddKeyClickView = null;
    lyHeadClickView.setOnClickListener(null);
    lyHeadClickView = null;
    lyUsernameClickView.setOnClickListener(null);
    lyUsernameClickView = null;
  }
}
