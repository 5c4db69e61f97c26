/*
 * Lists temporary passwords as RecyclerView rows, each showing its name and a status label.
 * setData replaces the list and refreshes every row. onBindViewHolder picks the status text and
 * color from the numeric status. It also wires a tap to the listener's onClick and a long press to
 * its onDelete, both passing that row's TempPassword.
 */
package com.fentevel.hutlon.modules.dev.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hutlon.iotlock.R;
import com.tuya.smart.optimus.lock.api.bean.TempPassword;

import java.util.ArrayList;
import java.util.List;

public class TempPasswordListAdapter extends RecyclerView.Adapter<TempPasswordListAdapter.ViewHolder>{
    /**
     * Held by reference from setData; must not be null, since getItemCount reads its size.
     */
    private List<TempPassword> tempPasswords = new ArrayList<>();
    Context context;

    public TempPasswordListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TempPassword> tempPasswords) {
        this.tempPasswords = tempPasswords;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_temp_password, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(tempPasswords.get(position).name);
        // Status 0, 1 and 5 share color_4d2a2e3e while 2, 3 and 4 share color_e60039; for example,
        // status 3 shows the working label in color_e60039. Any other value sets nothing, so the
        // row keeps whatever text and color a recycled holder last showed.
        if(tempPasswords.get(position).status==0){
            holder.tvStatus.setText(context.getString(R.string.text_temp_password_removed));
            holder.tvStatus.setTextColor(context.getColor(R.color.color_4d2a2e3e));
        }else if(tempPasswords.get(position).status==1){
            holder.tvStatus.setText(context.getString(R.string.text_temp_password_invaild));
            holder.tvStatus.setTextColor(context.getColor(R.color.color_4d2a2e3e));
        }else if(tempPasswords.get(position).status==2){
            holder.tvStatus.setText(context.getString(R.string.text_temp_password_to_be_publish));
            holder.tvStatus.setTextColor(context.getColor(R.color.color_e60039));
        }else if(tempPasswords.get(position).status==3){
            holder.tvStatus.setText(context.getString(R.string.text_temp_password_working));
            holder.tvStatus.setTextColor(context.getColor(R.color.color_e60039));
        }
        else if(tempPasswords.get(position).status==4){
            holder.tvStatus.setText(context.getString(R.string.text_temp_password_to_be_delete));
            holder.tvStatus.setTextColor(context.getColor(R.color.color_e60039));
        }
        else if(tempPasswords.get(position).status==5){
            holder.tvStatus.setText(context.getString(R.string.text_temp_password_expired));
            holder.tvStatus.setTextColor(context.getColor(R.color.color_4d2a2e3e));
        }
        // Listener calls are skipped when none is set; the item is looked up by the position given
        // to this bind.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickItemListener != null) {
                    clickItemListener.onClick(tempPasswords.get(position));
                }
            }
        });
        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickItemListener != null) {
                    // onDelete is reached only through this long press; the adapter has no other
                    // path to it.
                    clickItemListener.onDelete(tempPasswords.get(position));
                }
                // Consumed, so the press does not also open the password as a tap.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return tempPasswords.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mView)
        public View mView;
        @BindView(R.id.tv_status)
        public TextView tvStatus;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // mView starts as the row root and is then replaced by bind with the view holding
            // R.id.mView.
            mView = itemView;
            ButterKnife.bind(this,itemView);
        }
    }
    ClickItemListener clickItemListener;

    /**
     * Only one listener is kept: a later call replaces it, and null turns off both the tap and the
     * long-press callbacks.
     */
    public void setClickDevListener(ClickItemListener clickItemListener){
        this.clickItemListener=clickItemListener;
    }


    public interface ClickItemListener{
        void onClick(TempPassword tempPassword);
        void onDelete(TempPassword tempPassword);
    }
}
