/*
 * Lists downloads that have no local file yet and drives the downloader for them. initData builds
 * rows from Room records with an empty filePath and then asks VideoDownloadManager for its known
 * tasks. init then installs mListener as the global download listener. Downloader callbacks go to
 * notifyChanged, which swaps in the task for the row with the same URL, or, once a file exists, to
 * notifyRemove. notifyRemove drops the row, rewrites the Room record with the file path and posts
 * MSG_TYPE_DOWNLOAD_SUCCESS so the finished list reloads. Both post their work to the activity's
 * UI thread. Taps start, pause or resume a task by its state, or toggle selection in manage mode.
 */
package com.lorvivo.tv.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.cache.RoomDataManger;
import com.lorvivo.tv.cache.VodDownload;
import com.lorvivo.tv.data.AppDataManager;
import com.lorvivo.tv.eventBus.MessageEvent;
import com.lorvivo.tv.eventBus.MessageType;
import com.lorvivo.tv.ui.adapter.CupVodDownloadingAdapter;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.listener.IDownloadInfosCallback;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CupDownloadingFragment extends BaseLazyFragment {
    private static final String TAG = "CupDownloadingFragment";
    /**
     * Set by newInstance. It is applied only to the item built when i is 0 in initData, and i
     * counts every Room row, including the ones that are skipped.
     */
    private boolean isNewAdded;
    private RecyclerView rv_downloading_list;
    private LinearLayout layout_bottom;
    private TextView tv_select_all, tv_del;
    private CupVodDownloadingAdapter mCupVodDownloadingAdapter;
    private List<VideoTaskItem> mVideoTaskItemList = new ArrayList<>();
    private List<VodDownload> allVodDownloading;
    private List<VodDownload> allVodDownload;
    /**
     * Times in milliseconds of the last progress and last speed refresh. Both start at 0, so the
     * first callback of each kind always refreshes.
     */
    private long mLastProgressTimeStamp;
    private long mLastSpeedTimeStamp;
    /**
     * Used only to report download errors from onDownloadError.
     */
    private SourceViewModel sourceViewModel;

    public CupDownloadingFragment() {
    }

    public static CupDownloadingFragment newInstance(boolean isNewAdded) {
        return new CupDownloadingFragment().setArguments(isNewAdded);
    }

    public CupDownloadingFragment setArguments(boolean isNewAdded) {
        this.isNewAdded = isNewAdded;
        return this;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_cup_downloading;
    }


    @Override
    protected void init() {
        initView();
        initViewModel();
        initData();
        // Installed after initData, so callbacks find rows already in the adapter to match by URL.
        VideoDownloadManager.getInstance().setGlobalDownloadListener(mListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callback passed to fetchDownloadItems and clears the global listener set in
        // init, so no downloader callback reaches this fragment after it is destroyed.
        VideoDownloadManager.getInstance().removeDownloadInfosCallback(mInfosCallback);
        VideoDownloadManager.getInstance().setGlobalDownloadListener(null);
    }

    private void initView() {
        rv_downloading_list = findViewById(R.id.rv_downloading_list);
        layout_bottom = findViewById(R.id.layout_bottom);
        tv_select_all = findViewById(R.id.tv_select_all);
        tv_del = findViewById(R.id.tv_del);

        layout_bottom.setVisibility(View.GONE);
        View no_data_view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_common_no_data, null);
        this.mCupVodDownloadingAdapter = new CupVodDownloadingAdapter();
        this.rv_downloading_list.setAdapter(this.mCupVodDownloadingAdapter);
        this.rv_downloading_list.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.rv_downloading_list.setNestedScrollingEnabled(false);
        this.mCupVodDownloadingAdapter.setEmptyView(no_data_view);
        this.addListener();
    }

    private void addListener() {
        //  设置视频条目的按下的监听器
        mCupVodDownloadingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                VideoTaskItem videoTaskItem = (VideoTaskItem) adapter.getItem(position);
                if (videoTaskItem == null) {
                    return;
                }
                // In manage mode a tap only toggles the check mark. Otherwise initial, pending and
                // error tasks are started, a running task is paused by URL and an interrupted task
                // is resumed by URL. Any other state, such as success, does nothing.
                if (mCupVodDownloadingAdapter.isManageStatus()) {
                    videoTaskItem.is_checked = !videoTaskItem.is_checked;
                    mCupVodDownloadingAdapter.notifyItemChanged(position);
                } else if (videoTaskItem.isInitialTask()) {
                    VideoDownloadManager.getInstance().startDownload(videoTaskItem);
                } else if (videoTaskItem.isRunningTask()) {
                    VideoDownloadManager.getInstance().pauseDownloadTask(videoTaskItem.getUrl());
                } else if (videoTaskItem.isInterruptTask()) {
                    VideoDownloadManager.getInstance().resumeDownload(videoTaskItem.getUrl());
                } else if (videoTaskItem.isPendingTask()) {
                    VideoDownloadManager.getInstance().startDownload(videoTaskItem);
                } else if (videoTaskItem.isErrorState()) {
                    VideoDownloadManager.getInstance().startDownload(videoTaskItem);
                }
            }
        });

        this.tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View source) {
                if (mCupVodDownloadingAdapter == null) {
                    return;
                }
                List<VideoTaskItem> videoTaskItems = mCupVodDownloadingAdapter.getData();
                for (VideoTaskItem videoTaskItem : videoTaskItems) {
                    videoTaskItem.is_checked = true;
                }
                mCupVodDownloadingAdapter.notifyDataSetChanged();
            }
        });

        this.tv_del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View source) {
                if (mCupVodDownloadingAdapter == null) {
                    return;
                }
                List<VideoTaskItem> videoTaskItems = mCupVodDownloadingAdapter.getData();
                // Deletes from the end so that removing index i does not shift rows still to be
                // checked. Each checked row loses its Room record, its adapter row and its
                // downloader task, in that order.
                for (int i = videoTaskItems.size() - 1; i >= 0; i--) {
                    VideoTaskItem videoTaskItem = videoTaskItems.get(i);
                    if (videoTaskItem.is_checked == true) {
                        RoomDataManger.deleteVodDownload(videoTaskItem.id);
                        mCupVodDownloadingAdapter.remove(i);
                        VideoDownloadManager.getInstance().deleteVideoTask(videoTaskItem, true);
                    }
                }
            }

        });

    }

    private void initViewModel() {
        // Creates the view model only once and scopes it to this fragment.
        if (sourceViewModel != null) {
            return;
        }
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
    }

    private void initData() {

        List<VodDownload> vodDownloadList = RoomDataManger.getAllVodDownload();
        allVodDownloading = new ArrayList<>();
        for (int i = 0; i < vodDownloadList.size(); i++) {
            VodDownload vodDownload = vodDownloadList.get(i);
            // 只显示尚未下载完成（无本地文件）的任务
            if (!TextUtils.isEmpty(vodDownload.filePath)) {
                continue;
            }
            // Unlike the finished list, the third argument joins name and playNote (for example
            // "Show EP2") and the fourth joins vodId and playFlag with a space. The plain fields
            // are still copied below for notifyRemove to reuse.
            VideoTaskItem videoTaskItem = new VideoTaskItem(vodDownload.playUrl, "", vodDownload.name + " " + vodDownload.playNote, vodDownload.vodId + " " + vodDownload.playFlag);
            videoTaskItem.id = vodDownload.getId();
            videoTaskItem.updateTime = vodDownload.updateTime;
            videoTaskItem.vodId = vodDownload.vodId;
            videoTaskItem.name = vodDownload.name;
            videoTaskItem.filePath = vodDownload.filePath;
            videoTaskItem.playFlag = vodDownload.playFlag;
            videoTaskItem.playUrl = vodDownload.playUrl;
            videoTaskItem.playNote = vodDownload.playNote;
            if (i == 0) {
                videoTaskItem.isNewAdded = isNewAdded;
            }
            mVideoTaskItemList.add(videoTaskItem);
        }
        mCupVodDownloadingAdapter.setNewData(mVideoTaskItemList);
        // Runs after setNewData, so the task info that comes back can be matched by URL against
        // rows already shown.
        VideoDownloadManager.getInstance().fetchDownloadItems(mInfosCallback);

    }

    private void notifyRemove(VideoTaskItem videoTaskItem) {
        // With no activity the fragment is detached, so the update is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<VideoTaskItem> videoTaskItems = mCupVodDownloadingAdapter.getData();
                for (int i = 0; i < videoTaskItems.size(); i++) {
                    VideoTaskItem rowItem = videoTaskItems.get(i);
                    // Rows are matched by URL. The row built in initData carries playUrl as its
                    // URL.
                    if (TextUtils.equals(rowItem.getUrl(), videoTaskItem.getUrl())) {
                        mCupVodDownloadingAdapter.remove(i);

                        // The old record is deleted and a new one inserted with the finished file
                        // path and the current time. The non-empty filePath moves the download
                        // from this list's filter to CupDownloadedFragment's.
                        RoomDataManger.deleteVodDownload(rowItem.id);

                        VodDownload vodDownload = new VodDownload();
                        vodDownload.vodId = rowItem.vodId;
                        vodDownload.updateTime = System.currentTimeMillis();
                        vodDownload.playUrl = rowItem.playUrl;
                        vodDownload.filePath = videoTaskItem.getFilePath();
                        vodDownload.name = rowItem.name;
                        vodDownload.playFlag = rowItem.playFlag;
                        vodDownload.playNote = rowItem.playNote;
                        AppDataManager.get().getVodDownloadDao().insert(vodDownload);
                        // CupDownloadedFragment.refresh handles this event and reloads its list
                        // from Room.
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setMsgType(MessageType.MSG_TYPE_DOWNLOAD_SUCCESS);
                        EventBus.getDefault().post(messageEvent);
                    }
                }
            }
        });
    }

    private void notifyChanged(VideoTaskItem videoTaskItem) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<VideoTaskItem> videoTaskItems = mCupVodDownloadingAdapter.getData();
                for (int i = 0; i < videoTaskItems.size(); i++) {
                    VideoTaskItem rowItem = videoTaskItems.get(i);
                    if (TextUtils.equals(rowItem.getUrl(), videoTaskItem.getUrl())) {
                        // The row is replaced by the downloader's task object, so the adapter
                        // draws its current state, percent and speed.
                        mCupVodDownloadingAdapter.setData(i, videoTaskItem);
                    }
                }
            }
        });
    }

    /**
     * 全局下载监听器，回调中通过 notifyChanged / notifyRemove 在主线程刷新列表
     */
    private DownloadListener mListener = new DownloadListener() {
        @Override
        public void onDownloadDefault(VideoTaskItem task) {
            LogUtils.w(TAG, "onDownloadDefault: " + task);
            notifyChanged(task);
        }

        @Override
        public void onDownloadPending(VideoTaskItem task) {
            LogUtils.w(TAG, "onDownloadPending: " + task);
            notifyChanged(task);
        }

        @Override
        public void onDownloadPrepare(VideoTaskItem task) {
            LogUtils.w(TAG, "onDownloadPrepare: " + task);
            notifyChanged(task);
        }

        @Override
        public void onDownloadStart(VideoTaskItem task) {
            LogUtils.w(TAG, "onDownloadStart: " + task);
            notifyChanged(task);
        }

        @Override
        public void onDownloadProgress(VideoTaskItem task) {
            //控制刷新频率
            long curTimeStamp = System.currentTimeMillis();
            // At most one refresh per second; updates in between are dropped, not queued. For
            // example, with the last refresh at 10000 ms, a callback at 10800 is skipped and one
            // at 11001 refreshes. Progress and speed keep separate time stamps.
            if (curTimeStamp - mLastProgressTimeStamp > (1 * 1000)) {
                LogUtils.w(TAG, "onDownloadProgress: " + task.getPercentString() + ", curTs=" + task.getCurTs() + ", totalTs=" + task.getTotalTs());
                notifyChanged(task);
                mLastProgressTimeStamp = curTimeStamp;
            }
        }

        @Override
        public void onDownloadSpeed(VideoTaskItem task) {
            //控制刷新频率
            long curTimeStamp = System.currentTimeMillis();
            if (curTimeStamp - mLastSpeedTimeStamp > (1 * 1000)) {
                notifyChanged(task);
                mLastSpeedTimeStamp = curTimeStamp;
            }
        }

        @Override
        public void onDownloadPause(VideoTaskItem task) {
            LogUtils.w(TAG, "onDownloadPause: " + task.getUrl());
            notifyChanged(task);
        }

        @Override
        public void onDownloadError(VideoTaskItem task) {
            LogUtils.w(TAG, "onDownloadError: " + task.getUrl());
            if (sourceViewModel != null) {
                // Sends the downloader's error code and message to the view model's debug log
                // before the row shows the error state.
                sourceViewModel.reportLogDebug("视频下载 ----  errorCode: " + task.getErrorCode()+",    errorMsg: "+task.getErrorMsg());
            }
            notifyChanged(task);
        }

        @Override
        public void onDownloadSuccess(VideoTaskItem task) {
            LogUtils.w(TAG, "onDownloadSuccess: " + task);
            // A success with no file path changes nothing, and the row stays as it was.
            if (task.isSuccessState() && !TextUtils.isEmpty(task.getFilePath())) {
                notifyRemove(task);
            }

        }
    };

    /**
     * 根据下载器中已有任务的信息刷新列表：已完成的移除，其余更新状态，等待中的任务暂停
     */
    private IDownloadInfosCallback mInfosCallback = new IDownloadInfosCallback() {

        @Override
        public void onDownloadInfos(List<VideoTaskItem> taskList) {
            // For each task the downloader already knows: a finished task with a file is moved to
            // the finished list through notifyRemove. Any other task only has its row refreshed,
            // and a pending one is also paused.
            for (VideoTaskItem videoTaskItem : taskList) {
                LogUtils.w(TAG, "item.getTaskState()----" + videoTaskItem.getTaskState());
                if (videoTaskItem.isSuccessState() && !TextUtils.isEmpty(videoTaskItem.getFilePath())) {
                    notifyRemove(videoTaskItem);
                } else {
                    notifyChanged(videoTaskItem);
                    if (videoTaskItem.isPendingTask()) {
                        VideoDownloadManager.getInstance().pauseDownloadTask(videoTaskItem);
                    }
                }
            }
        }
    };

    /**
     * Shows or hides the bottom bar and passes the flag to the adapter. Both are skipped while the
     * views and the adapter have not been created by init.
     */
    public void setManageStatus(boolean manageStatus) {
        if (layout_bottom != null) {
            if (manageStatus) {
                layout_bottom.setVisibility(View.VISIBLE);
            } else {
                layout_bottom.setVisibility(View.GONE);
            }
        }
        if (mCupVodDownloadingAdapter != null) {
            mCupVodDownloadingAdapter.setManageStatus(manageStatus);
        }
    }
}
