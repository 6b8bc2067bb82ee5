/*
 * Binds finished downloads: a title built from the task name and play note, and the last update
 * time formatted as a date. In manage mode each row shows a checkbox that reflects the task's
 * is_checked flag. setManageStatus toggles that mode and rebinds every row. The adapter holds only
 * this one mode flag; which rows are checked lives on the tasks themselves.
 */
package com.lorvivo.tv.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeffmony.downloader.model.VideoTaskItem;

import java.util.ArrayList;

public class CupVodDownloadedAdapter extends BaseQuickAdapter<VideoTaskItem, BaseViewHolder> {

    private boolean isManageStatus = false;

    public boolean isManageStatus() {
        return isManageStatus;
    }

    public void setManageStatus(boolean manageStatus) {
        isManageStatus = manageStatus;
        notifyDataSetChanged();
    }


    public CupVodDownloadedAdapter() {
        super(R.layout.item_vod_downloaded, new ArrayList<VideoTaskItem>());
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTaskItem item) {
        if (helper == null) {
            return;
        }
        if (item == null) {
            return;
        }

        ImageView iv_check = helper.getView(R.id.iv_check);
        iv_check.setVisibility(isManageStatus ? View.VISIBLE : View.GONE);
        iv_check.setImageResource(item.is_checked ? R.drawable.icon_history_checkbox_y : R.drawable.icon_history_checkbox_n);

        helper.setText(R.id.tv_vod_name, item.name + " " + item.playNote);
        helper.setText(R.id.tv_download_time, DateUtils.getTimestampToDate(item.updateTime));
    }
}
