package com.fentevel.hutlon.common.widgets.azlist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevel.hutlon.common.model.Region;
import com.hutlon.iotlock.R;

import java.util.List;

/**
 * The countries of the area picker, each with its code. The tapped row is the selection, the first
 * row until one is tapped.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    // The very list given, not a copy: the dialog sorts it after constructing the adapter.
    private final List<AZItemEntity<Region>> mDataList;
    private int mSelectPosition;

    public ItemAdapter(List<AZItemEntity<Region>> dataList) {
        mDataList = dataList;
    }

    public String getSortLetters(int position) {
        return mDataList.get(position).getSortLetters();
    }

    /**
     * The first position of the group of that letter, or -1 when no row has it.
     */
    public int getSortLettersFirstPosition(String letter) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getSortLetters().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    public Region getSelectRegion() {
        return mDataList.get(mSelectPosition).getValue();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_code, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Region region = mDataList.get(position).getValue();
        holder.tvName.setText(region.getZh() + "  " + region.getEn());
        holder.tvCode.setText("+" + region.getCode());
        holder.itemView.setBackgroundColor(position == mSelectPosition ? Color.LTGRAY : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                int old = mSelectPosition;
                mSelectPosition = holder.getAdapterPosition();
                notifyItemChanged(old);
                notifyItemChanged(mSelectPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCode;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCode = itemView.findViewById(R.id.tv_code);
        }
    }
}
