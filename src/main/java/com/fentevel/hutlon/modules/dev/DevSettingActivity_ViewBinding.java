/*
 * Wires the device settings screen. Five toolbar and text fields are looked up under the root
 * view, and seven clickable rows each get a debounced listener that forwards to
 * DevSettingActivity.onClick. Each clickable view is also kept in a field here, because unbind
 * needs it to remove the listener. unbind clears the activity's fields and then those listeners,
 * and it can run only once.
 */
package com.fentevel.hutlon.modules.dev;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hutlon.iotlock.R;

/**
 * 设备设置
 */
public class DevSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the already-unbound flag.
   */
  private DevSettingActivity target;

  /**
   * One field per clickable row, each holding the view so its listener can be removed in unbind.
   */
  private View viewDelete;
  private View viewName;
  private View viewInfo;
  private View viewMemberManage;
  private View viewDeviceShare;
  private View viewNotification;
  private View viewFirmware;


  public DevSettingActivity_ViewBinding(DevSettingActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DevSettingActivity_ViewBinding(final DevSettingActivity target, View source) {
    this.target = target;
    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    // tv_name matches the @BindView on tvName. Both places must
    // name the same id.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);

    // btn_del has no field on the activity, only a click binding, like the other six rows.
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'onClick'");
    viewDelete = view;
    // Debouncing drops a click that arrives right after another, so a double tap does not open two
    // dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_name, "method 'onClick'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_info, "method 'onClick'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_member_manage, "method 'onClick'");
    viewMemberManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_device_share, "method 'onClick'");
    viewDeviceShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_notifycation_set, "method 'onClick'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_firmware, "method 'onClick'");
    viewFirmware = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DevSettingActivity target = this.target;
    // Calling unbind twice reaches this throw because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.topToolbar = null;
    target.tvTitle = null;
    target.tvName = null;
      target.tvVolume = null;
      target.tvLanguage = null;
    // Removing the listeners means these views no longer reference the activity through the
    // anonymous classes.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewMemberManage.setOnClickListener(null);
    viewMemberManage = null;
    viewDeviceShare.setOnClickListener(null);
    viewDeviceShare = null;
      viewNotification.setOnClickListener(null);
      viewNotification = null;
      viewFirmware.setOnClickListener(null);
      viewFirmware = null;
  }
}
