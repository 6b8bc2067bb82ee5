/*
 * Binds in-progress downloads and drives part of the download flow from the bind itself. Each row
 * shows name, progress bar, speed, percent, and a status icon or text chosen by the task state.
 * The error and no-space states raise a dialog or toast only the first time a task's row is bound
 * in that state, tracked in boundStates. A task flagged as newly added is started on its first
 * bind. setManageStatus toggles checkbox visibility and rebinds every row.
 */
package com.lorvivo.tv.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvivo.tv.R;
import com.lorvivo.tv.cache.RoomDataManger;
import com.lorvivo.tv.ui.dialog.CommonDialogManager;
import com.lorvivo.tv.ui.dialog.callback.DialogCallBack;
import com.lorvivo.tv.util.NumberUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.model.VideoTaskState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CupVodDownloadingAdapter extends BaseQuickAdapter<VideoTaskItem, BaseViewHolder> {
    private boolean isManageStatus = false;
    // The state each task's row was last bound in, by URL, so an error shows once when it comes.
    private final Map<String, Integer> boundStates = new HashMap<>();

    public boolean isManageStatus() {
        return isManageStatus;
    }

    public void setManageStatus(boolean manageStatus) {
        isManageStatus = manageStatus;
        notifyDataSetChanged();
    }


    public CupVodDownloadingAdapter() {
        super(R.layout.item_vod_downloading, new ArrayList<VideoTaskItem>());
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
        // The percent is multiplied by ten and truncated to int; for example, 42.57 gives 425.
        helper.setProgress(R.id.progress, (int) (item.getPercent() * 10));


        helper.setText(R.id.tv_vod_speed, item.getSpeedString());
        helper.setText(R.id.tv_progress, NumberUtils.getStringNum1(item.getPercent()) + "%");
        TextView tv_load_status = helper.getView(R.id.tv_load_status);
        ImageView iv_load_status = helper.getView(R.id.iv_load_status);
        // put records the current state and returns the one stored for this URL before, so reading
        // and recording happen in one step.
        Integer boundState = boundStates.put(item.getUrl(), item.getTaskState());
        // True on a task's first bind, or when its state differs from the last bind; for example,
        // two binds in the same error state give true, then false.
        boolean newState = boundState == null || boundState != item.getTaskState();
        // A state not listed falls to default and leaves the status views as the previous bind set
        // them.
        switch (item.getTaskState()) {
            case VideoTaskState.PENDING:
            case VideoTaskState.PREPARE:
                iv_load_status.setVisibility(View.GONE);
                tv_load_status.setVisibility(View.VISIBLE);
                tv_load_status.setText("准备中..");
                break;
            case VideoTaskState.DEFAULT:
                iv_load_status.setVisibility(View.VISIBLE);
                tv_load_status.setVisibility(View.GONE);
                iv_load_status.setImageResource(R.drawable.icon_play_go);
                break;
            case VideoTaskState.START:
            case VideoTaskState.DOWNLOADING:
            // The literal 4 is shown the same as START and DOWNLOADING: a visible pause icon and
            // no status text.
            case 4:
                iv_load_status.setVisibility(View.VISIBLE);
                iv_load_status.setImageResource(R.drawable.icon_play_pause);
                tv_load_status.setVisibility(View.GONE);
                break;
            case VideoTaskState.SUCCESS: // 下载完成
                iv_load_status.setVisibility(View.GONE);
                tv_load_status.setVisibility(View.VISIBLE);
                tv_load_status.setText("下载完成");
                break;
            case VideoTaskState.ERROR:
                // Only on the first bind in state 6, so a rebind doesn't show the dialog or toast
                // again.
                if (newState && item.getErrorCode() == VideoDownloadManager.ERROR_M3U8) {
                    // mContext is cast to AppCompatActivity, so this adapter must be created with
                    // an AppCompatActivity context or the cast throws.
                    CommonDialogManager.showM3u8ErrorDialog((AppCompatActivity) mContext, new DialogCallBack() {
                        @Override
                        public void onPositive() {
                            try {
                                // Removes the stored record, then the row, then the download task.
                                // The row is looked up when the dialog is confirmed; one already
                                // gone is skipped.
                                RoomDataManger.deleteVodDownload(item.id);
                                int position = getData().indexOf(item);
                                if (position >= 0) remove(position);
                                VideoDownloadManager.getInstance().deleteVideoTask(item, true);
                            } catch (Exception e) {
                                // A failure in one step skips the later steps but keeps the
                                // earlier ones; nothing is rolled back.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNegative() {
                        }
                    });

                } else if (newState) {
                    ToastUtils.show("下载出错~");
                }
                // Each error state shows the resume icon, whether or not a message was raised on
                // this bind.
                iv_load_status.setVisibility(View.VISIBLE);
                iv_load_status.setImageResource(R.drawable.icon_play_go);
                tv_load_status.setVisibility(View.GONE);
                break;
            case VideoTaskState.PAUSE:
                iv_load_status.setVisibility(View.VISIBLE);
                iv_load_status.setImageResource(R.drawable.icon_play_go);
                tv_load_status.setVisibility(View.GONE);
                break;
            case VideoTaskState.ENOSPC:
                // Only on the first bind in state 8, so a rebind doesn't show the toast again.
                if (newState) ToastUtils.show("空间不足~");
                iv_load_status.setVisibility(View.VISIBLE);
                iv_load_status.setImageResource(R.drawable.icon_play_go);
                tv_load_status.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Starts the download on the task's first bind, then clears the flag so later rebinds of
        // the same item do not start it again.
        if (item.isNewAdded) {
            VideoDownloadManager.getInstance().startDownload(item);
            item.isNewAdded = false;
        }
    }
}
