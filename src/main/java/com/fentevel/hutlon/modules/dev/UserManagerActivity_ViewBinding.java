/*
 * Connects UserManagerActivity's fields to its layout and sends taps on the top-right icon and on
 * the head row to one onClick(View), which must tell them apart by the view's id. The two tapped
 * views are kept here so that unbind, after nulling every field, can still detach both listeners.
 * unbind may run only once; a second call throws.
 */
package com.fentevel.hutlon.modules.dev;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.hutlon.common.widgets.RoundImageView;
import com.hutlon.iotlock.R;

/**
 * Binds UserManagerActivity's twelve views and routes top_iv_right and ly_head to onClick(View).
 */
public class UserManagerActivity_ViewBinding implements Unbinder {
  private UserManagerActivity target;

  /**
   * Kept apart from the ivTopRight field because unbind nulls that field before removing the
   * listener.
   */
  private View topIvRightClickView;
  /**
   * The only reference to ly_head, which has no field on the activity.
   */
  private View lyHeadClickView;

  public UserManagerActivity_ViewBinding(UserManagerActivity target) {
    // The decor view root lets the lookups reach any view in the window.
    this(target, target.getWindow().getDecorView());
  }

  public UserManagerActivity_ViewBinding(final UserManagerActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    // The same view is both bound and clicked, so it is found once and then cast to ImageView; a
    // wrong type throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.top_iv_right, "field 'ivTopRight' and method 'onClick'");
    target.ivTopRight = Utils.castView(view, R.id.top_iv_right, "field 'ivTopRight'", ImageView.class);
    topIvRightClickView = view;
    // Debounced: a second tap before the first tap's re-enable has run is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.lyBindKeys = Utils.findRequiredViewAsType(source, R.id.ly_bind_keys, "field 'lyBindKeys'", LinearLayout.class);
    target.lyNoBindKeys = Utils.findRequiredViewAsType(source, R.id.ly_no_bind_keys, "field 'lyNoBindKeys'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The head image is the project's RoundImageView, so the layout must use that class for
    // iv_head.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    target.lyTab = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'lyTab'", LinearLayout.class);
    // svMain is a vertical ScrollView, while the field named scrollView below holds a
    // HorizontalScrollView.
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
    target.noBindTitle = Utils.findRequiredViewAsType(source, R.id.ly_no_bind_keys_title, "field 'noBindTitle'", LinearLayout.class);
    // Found without a cast, so noBindTitleLine may be any kind of view.
    target.noBindTitleLine = Utils.findRequiredView(source, R.id.ly_no_bind_keys_line, "field 'noBindTitleLine'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
    // ly_head has no field; it is looked up only for the listener.
    view = Utils.findRequiredView(source, R.id.ly_head, "method 'onClick'");
    lyHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.ivTopRight = null;
    target.lyBindKeys = null;
    target.lyNoBindKeys = null;
    target.tvName = null;
    target.ivHead = null;
    target.lyTab = null;
    target.svMain = null;
    target.noBindTitle = null;
    target.noBindTitleLine = null;
    target.scrollView = null;

    topIvRightClickView.setOnClickListener(null);
    topIvRightClickView = null;
    lyHeadClickView.setOnClickListener(null);
    lyHeadClickView = null;
  }
}
