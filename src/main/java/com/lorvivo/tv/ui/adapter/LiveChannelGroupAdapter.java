/*
 * Lists live channel groups and colours the selected group only while it is not also the focused
 * row. Selected and focused indices are kept here, convert reads them on each bind, and the two
 * setters rebind just the rows whose colour can change.
 */
package com.lorvivo.tv.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.LiveChannelGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class LiveChannelGroupAdapter extends BaseQuickAdapter<LiveChannelGroup, BaseViewHolder> {
    private int selectedGroupIndex = -1; // 当前分组选中项
    private int focusedGroupIndex = -1;  // 当前分组焦点项

    public LiveChannelGroupAdapter() {
        super(R.layout.item_live_channel_group, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveChannelGroup liveChannelGroup) {
        TextView tvChannelGroupName = holder.getView(R.id.tvChannelGroupName);
        tvChannelGroupName.setText(liveChannelGroup.getGroupName());

        // notifyItemChanged takes an adapter position while this compares getGroupIndex, so the
        // setters refresh the right row only when each group's index equals its position in the
        // list.
        int currentGroupIndex = liveChannelGroup.getGroupIndex();

        // 当 item 是"当前分组选中项"但不是"焦点项"时，才高亮显示
        if (currentGroupIndex == selectedGroupIndex && currentGroupIndex != focusedGroupIndex) {
            tvChannelGroupName.setTextColor(mContext.getResources().getColor(R.color.color_1890FF));
        } else {
            tvChannelGroupName.setTextColor(Color.WHITE);
        }
    }

    public void setSelectedGroupIndex(int index) {
        // Repeating the current index returns with no rebind; -1 clears the selection and rebinds
        // only the old row.
        if (index == selectedGroupIndex) return;
        
        final int oldSelectedIndex = selectedGroupIndex;
        selectedGroupIndex = index;

        // 部分刷新：只刷新之前选中的和当前选中的两个 item
        if (oldSelectedIndex != -1) {
            notifyItemChanged(oldSelectedIndex);
        }
        if (selectedGroupIndex != -1) {
            notifyItemChanged(selectedGroupIndex);
        }
    }

    public int getSelectedGroupIndex() {
        return selectedGroupIndex;
    }

    /**
     * Focusing a row rebinds it so its selected highlight is dropped, and rebinds the row that lost
     * focus so its highlight comes back. Setting -1 rebinds the selected row so the highlight
     * comes back.
     */
    public void setFocusedGroupIndex(int index) {
        // Example with group 2 selected: focusing 2 rebinds it white; moving focus to 3 rebinds 3
        // and 2, so 2 gets its highlight back. Only the selected row's colour depends on focus, so
        // when focus goes to -1 the old focused row is not rebound unless it is the selected one.
        final int oldFocusedIndex = focusedGroupIndex;
        focusedGroupIndex = index;

        // 部分刷新：刷新获得焦点的 item
        if (focusedGroupIndex != -1) {
            notifyItemChanged(focusedGroupIndex);
            if (oldFocusedIndex != -1 && oldFocusedIndex != focusedGroupIndex) {
                notifyItemChanged(oldFocusedIndex);
            }
        } else {
            // 如果焦点从列表移开，则需要刷新原先高亮的选中项
             if (selectedGroupIndex != -1) {
                notifyItemChanged(selectedGroupIndex);
            }
        }
    }
}
