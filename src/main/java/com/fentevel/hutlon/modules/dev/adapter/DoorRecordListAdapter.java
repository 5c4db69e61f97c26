/*
 * Shows door-lock records grouped by date: each RecyclerView row is one RecordGroup whose date
 * heads a vertical container. onBindViewHolder inflates one child row per record into that
 * container. For each record it takes an event type either from its unlockRelation or from its
 * dpData map, and picks label text and icon from that type, with parseError turning an alarm code
 * into a message. Tapping a child passes its Record.DataBean to the ClickItemListener when the
 * record has an unlockRelation.
 */
package com.fentevel.hutlon.modules.dev.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentevel.hutlon.common.model.RecordGroup;
import com.hutlon.iotlock.R;
import com.tuya.smart.optimus.lock.api.bean.Record;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DoorRecordListAdapter extends RecyclerView.Adapter<DoorRecordListAdapter.ViewHolder>{
    /**
     * Held by reference from setData and must not be null, since getItemCount reads its size.
     */
    private List<RecordGroup> recordGroups = new ArrayList<>();
    Context context;
    /**
     * Shared pattern for each record's time; it formats in the device's default time zone.
     */
    private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public DoorRecordListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RecordGroup> recordGroups) {
        this.recordGroups = recordGroups;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_record_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvDate.setText(recordGroups.get(position).getDate());
        // A recycled holder still holds the child rows of the group it showed before, so they are
        // cleared before the new ones are added.
        holder.linearLayout.removeAllViews();
        for (Record.DataBean dataBean : recordGroups.get(position).getRecordList()) {
            // Inflated without a parent and added to the container only at the end of the loop
            // body, so a record skipped by either continue leaves no row.
            View view = LayoutInflater.from(context).inflate(R.layout.item_unlock_record2, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records without an unlockRelation get a listener that does nothing, so only
                    // unlock-linked rows respond to taps.
                    if (clickItemListener != null && dataBean.unlockRelation!=null) {
                        clickItemListener.onClick(dataBean);
                    }
                }
            });
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvTime = view.findViewById(R.id.tv_time);
            ImageView ivType = view.findViewById(R.id.iv_type);
            if(dataBean.tags==1){
              continue;
            }
            String type = "";
            String data = "";
            if(dataBean.unlockRelation != null && dataBean.unlockRelation.unlockType != null){
                type = dataBean.unlockRelation.unlockType;
            }else {
                // Each entry overwrites type and data, so with several entries the one iterated
                // last wins. The value is cast to String, which throws ClassCastException for any
                // other type. When unlockRelation supplies the type, data stays empty.
                for (Map.Entry<String, Object> entry : dataBean.dpData.entrySet()) {
                    type = entry.getKey();
                    data = (String) entry.getValue();
                }
            }
            // When neither source gives a type, for example an empty dpData map, the record is
            // skipped.
            if(TextUtils.isEmpty(type)){
                continue;
            }
            // The placeholder user name is blanked on the record bean itself, so the change
            // persists for later binds of the same group.
            if(dataBean.userName.equals("未知")){
                dataBean.userName="";
            }
            // Unlock branches fill a two-argument string with the user name and the method label
            // followed by the password number; for example, card with passwordNumber 3 gives the
            // card label then 3. They read unlockRelation.passwordNumber, so they rely on
            // unlockRelation being non-null. Temporary, dynamic and face unlocks use
            // text_unlock_use2, while the rest use text_unlock_use.
            if(type.equals("unlock_temporary")){//临时密码
                tvName.setText(context.getString(R.string.text_unlock_use2,dataBean.userName,context.getString(R.string.text_temp_password)+dataBean.unlockRelation.passwordNumber));
                ivType.setImageResource(R.mipmap.record_temppsd_ic);
            }else if(type.equals("unlock_fingerprint")){//指纹
                tvName.setText(context.getString(R.string.text_unlock_use,dataBean.userName,context.getString(R.string.text_finger_password)+dataBean.unlockRelation.passwordNumber));
                ivType.setImageResource(R.mipmap.record_fingerprint_ic);
            }else if(type.equals("unlock_password")){//密码
                tvName.setText(context.getString(R.string.text_unlock_use,dataBean.userName,context.getString(R.string.text_password)+dataBean.unlockRelation.passwordNumber));
                ivType.setImageResource(R.mipmap.record_password_ic);
            }else if(type.equals("unlock_dynamic")){//动态密码
                tvName.setText(context.getString(R.string.text_unlock_use2,dataBean.userName,context.getString(R.string.text_dynamic)+dataBean.unlockRelation.passwordNumber));
                ivType.setImageResource(R.mipmap.record_password_ic);
            }else if(type.equals("unlock_card")){//卡
                tvName.setText(context.getString(R.string.text_unlock_use,dataBean.userName,context.getString(R.string.text_card)+dataBean.unlockRelation.passwordNumber));
                ivType.setImageResource(R.mipmap.record_card_ic);
            }else if(type.equals("unlock_face")){//人脸
                tvName.setText(context.getString(R.string.text_unlock_use2,dataBean.userName,context.getString(R.string.text_face)+dataBean.unlockRelation.passwordNumber));
                ivType.setImageResource(R.mipmap.key_face_ic);
            }else if(type.equals("unlock_key")){//钥匙
                tvName.setText(context.getString(R.string.text_unlock_use,dataBean.userName,context.getString(R.string.text_key)+dataBean.unlockRelation.passwordNumber));
                ivType.setImageResource(R.mipmap.record_password_ic);
            }else if(type.equals("doorbell")){//门铃
                tvName.setText(context.getString(R.string.text_doorbell));
                ivType.setImageResource(R.mipmap.record_ring_ic);
            }else if(type.equals("19")){//门铃
                tvName.setText(context.getString(R.string.text_doorbell));
                ivType.setImageResource(R.mipmap.record_ring_ic);
            }else if(type.equals("8")){//报警
                // Appends the parsed alarm code from data: data pry yields the alert label, a
                // space, then text_error8. Data is set only when the type came from dpData, so
                // otherwise parseError gets an empty string and returns text_error13.
                tvName.setText(context.getString(R.string.text_alert)+" "+parseError(data));
                ivType.setImageResource(R.mipmap.record_warning_ic);
            }else if(type.equals("hijack")){//胁迫开锁
                tvName.setText(context.getString(R.string.text_hijack_unlock_use,dataBean.userName,context.getString(R.string.text_password)+dataBean.unlockRelation.passwordNumber));
                ivType.setImageResource(R.mipmap.record_warning_ic);
            }
            // A type matching none of the branches still adds a row, keeping the layout's default
            // name and icon with only the time set. createTime is read as milliseconds since the
            // epoch.
            tvTime.setText(format.format(new Date(dataBean.createTime)));
            holder.linearLayout.addView(view);
        }
    }

    /**
     * Maps thirteen alarm codes to text_error0 through text_error12 in order. Any other non-null
     * code returns text_error13, and a null code throws NullPointerException because equals is
     * called on it.
     */
    public String parseError(String code) {
        if (code.equals("wrong_finger")) {
            return context.getString(R.string.text_error0);
        } else if (code.equals("wrong_password")) {
            return context.getString(R.string.text_error1);
        } else if (code.equals("wrong_card")) {
            return context.getString(R.string.text_error2);
        } else if (code.equals("wrong_face")) {
            return context.getString(R.string.text_error3);
        } else if (code.equals("tongue_bad")) {
            return context.getString(R.string.text_error4);
        } else if (code.equals("too_hot")) {
            return context.getString(R.string.text_error5);
        } else if (code.equals("unclosed_time")) {
            return context.getString(R.string.text_error6);
        } else if (code.equals("tongue_not_out")) {
            return context.getString(R.string.text_error7);
        } else if (code.equals("pry")) {
            return context.getString(R.string.text_error8);
        } else if (code.equals("key_in")) {
            return context.getString(R.string.text_error9);
        } else if (code.equals("low_battery")) {
            return context.getString(R.string.text_error10);
        } else if (code.equals("power_off")) {
            return context.getString(R.string.text_error11);
        } else if (code.equals("shock")) {
            return context.getString(R.string.text_error12);
        }
        return context.getString(R.string.text_error13);
    }

    @Override
    public int getItemCount() {
        return recordGroups.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mView)
        public View mView;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.ly_child)
        public LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ButterKnife.bind(this,itemView);
        }
    }
    ClickItemListener clickItemListener;

    public void setClickDevListener(ClickItemListener clickItemListener){
        this.clickItemListener=clickItemListener;
    }


    public interface ClickItemListener{
        void onClick(Record.DataBean mRecord);
    }
}
