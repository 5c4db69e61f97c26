/*
 * Shows the users a device is shared with as RecyclerView rows, each with the user name, the
 * member id and a cancel-share control. Callers push a list through setData and register one
 * ClickItemListener. Tapping a row's cancel-share view hands that row's SharedUserInfoBean to the
 * listener's onClick.
 */
package com.fentevel.hutlon.modules.dev.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DevShareListAdapter extends RecyclerView.Adapter<DevShareListAdapter.ViewHolder>{
    /**
     * Held by reference from setData, not copied. It must stay non-null because getItemCount calls
     * size() on it.
     */
    private List<SharedUserInfoBean> sharedUserInfoBeans = new ArrayList<>();
    Context context;

    public DevShareListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SharedUserInfoBean> sharedUserInfoBeans) {
        this.sharedUserInfoBeans = sharedUserInfoBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows reuse the temp-password row layout, which must therefore carry iv_type and
        // tv_cancel_share for the binding to succeed.
        View view = LayoutInflater.from(context).inflate(R.layout.item_temp_password, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(sharedUserInfoBeans.get(position).getUserName());
        // Appending an empty string turns the member id into text, so setText shows the number
        // itself.
        holder.tvStatus.setText(sharedUserInfoBeans.get(position).getMemeberId()+"");
        holder.tvStatus.setTextColor(context.getColor(R.color.color_4d2a2e3e));
        holder.ivType.setImageResource(R.mipmap.share_user_ic);
        holder.tvCancelShare.setVisibility(View.VISIBLE);
        holder.tvCancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap is ignored; the bean is fetched by the position
                // passed to this bind call.
                if (clickItemListener != null) {
                    clickItemListener.onClick(sharedUserInfoBeans.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sharedUserInfoBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mView)
        public View mView;
        @BindView(R.id.iv_type)
        public ImageView ivType;
        @BindView(R.id.tv_status)
        public TextView tvStatus;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_cancel_share)
        TextView tvCancelShare;

        public ViewHolder(View itemView) {
            super(itemView);
            // Set to the root first; the bind call then replaces it with the view carrying
            // R.id.mView, which may be the root itself.
            mView = itemView;
            ButterKnife.bind(this,itemView);
        }
    }
    ClickItemListener clickItemListener;

    public void setClickDevListener(ClickItemListener clickItemListener){
        this.clickItemListener=clickItemListener;
    }


    public interface ClickItemListener{
        void onClick(SharedUserInfoBean sharedUserInfoBean);
        void onDelete(SharedUserInfoBean sharedUserInfoBean);
    }
}
