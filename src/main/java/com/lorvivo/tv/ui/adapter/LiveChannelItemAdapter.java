/*
 * Lists live channels with number and name, colouring both texts of the selected channel unless it
 * is also the focused one. Selected and focused indices are kept here, and each setter rebinds
 * only the rows whose colour may change.
 */
package com.lorvivo.tv.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.LiveChannelItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class LiveChannelItemAdapter extends BaseQuickAdapter<LiveChannelItem, BaseViewHolder> {
    private int selectedChannelIndex = -1;
    private int focusedChannelIndex = -1;

    public LiveChannelItemAdapter() {
        super(R.layout.item_live_channel, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveChannelItem liveChannelItem) {
        TextView tvChannelNum = holder.getView(R.id.tvChannelNum);
        TextView tvChannelName = holder.getView(R.id.tvChannelName);
        // String.format with %s hands setText a String whatever type getChannelNum returns.
        tvChannelNum.setText(String.format("%s", liveChannelItem.getChannelNum()));
        tvChannelName.setText(liveChannelItem.getChannelName());

        // 选中但未获得焦点时高亮显示
        if (liveChannelItem.getChannelIndex() == selectedChannelIndex &&
                liveChannelItem.getChannelIndex() != focusedChannelIndex) {
            tvChannelNum.setTextColor(mContext.getResources().getColor(R.color.color_1890FF));
            tvChannelName.setTextColor(mContext.getResources().getColor(R.color.color_1890FF));
        } else {
            tvChannelNum.setTextColor(Color.WHITE);
            tvChannelName.setTextColor(Color.WHITE);
        }
    }

    public void setSelectedChannelIndex(int index) {
        // Same index returns early; otherwise the old and new rows are rebound, skipping -1. The
        // index is used as an adapter position, so getChannelIndex must match each item's
        // position.
        if (index == selectedChannelIndex) return;
        
        final int oldSelectedIndex = selectedChannelIndex;
        selectedChannelIndex = index;

        // 部分刷新：只刷新之前选中的和当前选中的两个 item
        if (oldSelectedIndex != -1) {
            notifyItemChanged(oldSelectedIndex);
        }
        if (selectedChannelIndex != -1) {
            notifyItemChanged(selectedChannelIndex);
        }
    }

    public void setFocusedChannelIndex(int index) {
        // The row losing focus is always rebound. Example with channel 4 selected: focus 3 to 4
        // rebinds 3 and 4, and 4 turns white; focus 4 to -1 rebinds 4, then rebinds it again as
        // the selected row, which restores the highlight.
        final int oldFocusedIndex = focusedChannelIndex;
        focusedChannelIndex = index;

        // 部分刷新：刷新获得焦点和失去焦点的 item
        if (oldFocusedIndex != -1) {
            notifyItemChanged(oldFocusedIndex);
        }
        if (focusedChannelIndex != -1) {
            notifyItemChanged(focusedChannelIndex);
        } else {
            // 如果焦点从列表移开，则需要刷新原先高亮的选中项
            if (selectedChannelIndex != -1) {
                notifyItemChanged(selectedChannelIndex);
            }
        }
    }
}
