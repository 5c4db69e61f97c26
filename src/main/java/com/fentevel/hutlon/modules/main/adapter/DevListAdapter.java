/*
 * Feeds a RecyclerView with one row per device. Each row shows the name, an online or offline
 * look, a type icon chosen by product id, a battery level with a matching icon, and a
 * temporary-password button. setData swaps in the whole list and triggers a full redraw. Row taps
 * and password-button taps go to an optional ClickDevListener, and password taps are ignored for
 * offline devices.
 */
package com.fentevel.hutlon.modules.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentevel.hutlon.common.constant.Constant;
import com.fentevel.hutlon.common.utils.LogUtil;
import com.hutlon.iotlock.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DevListAdapter extends RecyclerView.Adapter<DevListAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setData is called. setData must not pass null,
     * or getItemCount will throw.
     */
    private List<DeviceBean> deviceList = new ArrayList<>();
    ClickDevListener clickDevListener;
    Context context;

    public DevListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, not a copy, so changes the caller makes to it need another
     * setData to redraw.
     */
    public void setData(List<DeviceBean> deviceList) {

        this.deviceList = deviceList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the row's layout parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dev, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tvDevName.setText(deviceList.get(position).getName());

        if (deviceList.get(position).getIsOnline()) {
            holder.tvDevOffline.setVisibility(View.GONE);
            holder.tvBattery.setVisibility(View.VISIBLE);
            holder.tvTemp.setBackgroundResource(R.drawable.bg_btn_able);
            // productId must be non-null because equals is called on it. Any id other than the
            // lock constant gets the other icon.
            if (deviceList.get(position).productId.equals(Constant.PRODUCT_LOCK)) {
                holder.ivDevType.setImageResource(R.mipmap.list_d1_f_img);
            } else {
                holder.ivDevType.setImageResource(R.mipmap.list_d1_pro_img);
            }
            //显示当前的电池信息
            Map<String, Object> dps = deviceList.get(position).getDps();
            // The battery reading is shown only when the device reports data points and they
            // include the key "12". Otherwise the battery text is made INVISIBLE, which keeps its
            // space, unlike the GONE used for offline rows.
            if (dps != null) {
                if (dps.containsKey("12")) {
                    // The stored value must be an Integer, or the cast fails.
                    int battery = (int) dps.get("12");
                    LogUtil.d("DevListAdapter->" + battery);
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.battery_10_ic);
                    // Picks the first bucket, in steps of ten, that the reading fits. For example,
                    // 35 passes the 10, 20 and 30 checks and stops at 40, showing battery_40_ic,
                    // while 10 or less shows battery_10_ic.
                    if (battery <= 10) {
                        drawable = context.getResources().getDrawable(R.mipmap.battery_10_ic);
                    } else if (battery <= 20) {
                        drawable = context.getResources().getDrawable(R.mipmap.battery_20_ic);
                    } else if (battery <= 30) {
                        drawable = context.getResources().getDrawable(R.mipmap.battery_30_ic);
                    } else if (battery <= 40) {
                        drawable = context.getResources().getDrawable(R.mipmap.battery_40_ic);
                    } else if (battery <= 50) {
                        drawable = context.getResources().getDrawable(R.mipmap.battery_50_ic);
                    } else if (battery <= 60) {
                        drawable = context.getResources().getDrawable(R.mipmap.battery_60_ic);
                    } else if (battery <= 70) {
                        drawable = context.getResources().getDrawable(R.mipmap.battery_70_ic);
                    } else if (battery <= 80) {
                        drawable = context.getResources().getDrawable(R.mipmap.battery_80_ic);
                    } else if (battery <= 90) {
                        drawable = context.getResources().getDrawable(R.mipmap.battery_90_ic);
                    } else if (battery <= 100) {
                        drawable = context.getResources().getDrawable(R.mipmap.battery_100_ic);
                    }
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; otherwise it would be drawn with empty bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tvBattery.setCompoundDrawables(drawable, null, null, null);
                    holder.tvBattery.setText(battery + "%");
                    holder.tvBattery.setVisibility(View.VISIBLE);
                } else {
                    holder.tvBattery.setVisibility(View.INVISIBLE);
                }
            }else {
                holder.tvBattery.setVisibility(View.INVISIBLE);
            }


        } else {
            holder.tvDevOffline.setVisibility(View.VISIBLE);
            holder.tvBattery.setVisibility(View.GONE);
            holder.tvTemp.setBackgroundResource(R.drawable.bg_btn_unable);
            if (deviceList.get(position).productId.equals(Constant.PRODUCT_LOCK)) {
                holder.ivDevType.setImageResource(R.mipmap.list_d1_f_offline_img);
            } else {
                holder.ivDevType.setImageResource(R.mipmap.list_d1_pro_offline_img);
            }

        }
        // Listeners are set again on every bind, replacing the ones left from the row's previous
        // device. They look up the device by the position given to this bind.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDevListener != null) {
                    clickDevListener.onClick(deviceList.get(position));
                }
            }
        });

        holder.tvTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the password button of an offline device do nothing.
                if (!deviceList.get(position).getIsOnline()) {
                } else if (clickDevListener != null) {
                    clickDevListener.onTempPasswordClick(deviceList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        return deviceList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mView)
        public View mView;
        @BindView(R.id.iv_type)
        public ImageView ivDevType;
        @BindView(R.id.tv_name)
        public TextView tvDevName;
        @BindView(R.id.tv_offline)
        public TextView tvDevOffline;
        @BindView(R.id.tv_battery)
        TextView tvBattery;
        @BindView(R.id.tv_temp)
        TextView tvTemp;

        public ViewHolder(View view) {
            super(view);
            // mView starts as the row root, then ButterKnife.bind overwrites it and the other
            // fields with the views it finds by id.
            mView = view;
            ButterKnife.bind(this, view);

        }
    }

    public void setClickDevListener(ClickDevListener clickDevListener) {
        this.clickDevListener = clickDevListener;
    }

    /**
     * Callbacks for row taps and, for online devices only, password-button taps; each receives the
     * tapped row's DeviceBean.
     */
    public interface ClickDevListener {

        void onClick(DeviceBean deviceBean);

        void onTempPasswordClick(DeviceBean deviceBean);
    }
}
