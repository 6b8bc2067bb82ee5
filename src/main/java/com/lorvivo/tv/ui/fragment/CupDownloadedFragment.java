/*
 * Lists finished downloads and lets the user play or delete them. initData reads every VodDownload
 * row from RoomDataManger, keeps only rows with a non-empty filePath, turns each into a
 * VideoTaskItem and hands the list to the adapter. init registers the fragment on EventBus, so a
 * MSG_TYPE_DOWNLOAD_SUCCESS event (CupDownloadingFragment posts one when a task finishes) rebuilds
 * the list, and onDestroy unregisters it. Tapping a row plays the local file, unless manage mode
 * is turned on through setManageStatus; in manage mode a tap toggles is_checked, and the bottom
 * bar's select-all and delete act on the checked rows.
 */
package com.lorvivo.tv.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.cache.RoomDataManger;
import com.lorvivo.tv.cache.VodDownload;
import com.lorvivo.tv.eventBus.MessageEvent;
import com.lorvivo.tv.eventBus.MessageType;
import com.lorvivo.tv.ui.activity.CupDownloadVodPlayActivity;
import com.lorvivo.tv.ui.adapter.CupVodDownloadedAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CupDownloadedFragment extends BaseLazyFragment  {

    private RecyclerView rv_downloaded_list;
    private LinearLayout layout_bottom;
    private TextView tv_select_all,tv_del;
    private CupVodDownloadedAdapter mCupVodDownloadedAdapter;
    /**
     * Shared by every refresh: initData clears it and refills it before passing it to the adapter,
     * so a reload does not stack duplicate rows.
     */
    private List<VideoTaskItem> mVideoTaskItemList = new ArrayList<>();
    private List<VodDownload> allVodDownloaded;
    public CupDownloadedFragment() {
    }

    public static CupDownloadedFragment newInstance() {
        return new CupDownloadedFragment().setArguments();
    }

    /**
     * Sets no Bundle and only returns this, so newInstance can chain the call.
     */
    public CupDownloadedFragment setArguments() {
        return this;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_cup_downloaded;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so initData can touch the adapter
     * directly. Other message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MessageEvent messageEvent) {
        switch (messageEvent.getMsgType()) {
            case MessageType.MSG_TYPE_DOWNLOAD_SUCCESS:
                initData();
                break;

        }

    }


    @Override
    protected void init() {
        // Registering before initData lets a success event posted during or after the first load
        // trigger a reload. The matching unregister is in onDestroy.
        EventBus.getDefault().register(CupDownloadedFragment.this);
        initView();
        initViewModel();
        initData();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(CupDownloadedFragment.this);
    }

    private void initView() {
        rv_downloaded_list = findViewById(R.id.rv_downloaded_list);
        layout_bottom = findViewById(R.id.layout_bottom);
        tv_select_all = findViewById(R.id.tv_select_all);
        tv_del = findViewById(R.id.tv_del);
        layout_bottom.setVisibility(View.GONE);
        // Inflated without a parent. The adapter shows this view through setEmptyView whenever the
        // list is empty, for example when no row has a file yet.
        View no_data_view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_common_no_data, null);
        this.mCupVodDownloadedAdapter = new CupVodDownloadedAdapter();
        this.rv_downloaded_list.setAdapter(this.mCupVodDownloadedAdapter);
        this.rv_downloaded_list.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.rv_downloaded_list.setNestedScrollingEnabled(false);
        this.mCupVodDownloadedAdapter.setEmptyView(no_data_view);
        this.addListener();
    }
    private void addListener() {
        //  设置视频条目的按下的监听器
        mCupVodDownloadedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoTaskItem videoTaskItem = (VideoTaskItem) adapter.getItem(position);
                // getItem can return null for a position that is no longer in the data, so the tap
                // is dropped.
                if (videoTaskItem == null) {
                    return;
                }
                // In manage mode a tap only flips the check mark and redraws that one row. It
                // never opens the player.
                if(mCupVodDownloadedAdapter.isManageStatus()){
                    videoTaskItem.is_checked = !videoTaskItem.is_checked;
                    mCupVodDownloadedAdapter.notifyItemChanged(position);
                    return;
                }
                String name = videoTaskItem.name;
                String playNote  = videoTaskItem.playNote;
                String filePath = videoTaskItem.filePath;
                Bundle bundle = new Bundle();
                // The player receives the local filePath, not the remote playUrl. The title joins
                // name and playNote with a space, for example "Show" and "EP3" give "Show EP3".
                bundle.putString("url", filePath);
                bundle.putString("title", name + " " + playNote);
                jumpActivity(CupDownloadVodPlayActivity.class,bundle);
            }
        });

        this.tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View source) {
                if(mCupVodDownloadedAdapter == null){
                    return;
                }
                List<VideoTaskItem> videoTaskItems = mCupVodDownloadedAdapter.getData();
                // Only sets marks and never clears them, so pressing it again keeps every row
                // checked.
                for (VideoTaskItem videoTaskItem : videoTaskItems) {
                    videoTaskItem.is_checked = true;
                }
                mCupVodDownloadedAdapter.notifyDataSetChanged();
            }
        });

        this.tv_del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View source) {
                if(mCupVodDownloadedAdapter == null){
                    return;
                }
                List<VideoTaskItem> videoTaskItems = mCupVodDownloadedAdapter.getData();
                // Walks backwards so that removing index i does not shift rows not yet visited.
                // With rows 0 to 2 and rows 0 and 2 checked, row 2 is removed first and row 0 then
                // still has index 0. For each checked row the Room record is deleted, then the
                // adapter row, then the downloader task.
                for (int i = videoTaskItems.size() - 1; i >= 0; i--) {
                    VideoTaskItem videoTaskItem = videoTaskItems.get(i);
                    if (videoTaskItem.is_checked == true) {
                        RoomDataManger.deleteVodDownload(videoTaskItem.id);
                        mCupVodDownloadedAdapter.remove(i);
                        VideoDownloadManager.getInstance().deleteVideoTask(videoTaskItem, true);
                    }
                }
            }

        });

    }

    private void initViewModel() {
    }

    private void initData() {
        List<VodDownload> vodDownloadList = RoomDataManger.getAllVodDownload();
        allVodDownloaded  = new ArrayList<>();
        // 刷新时重新构建列表，避免条目重复
        mVideoTaskItemList.clear();
        for (int i = 0; i < vodDownloadList.size(); i++) {
            VodDownload vodDownload = vodDownloadList.get(i);
            // Rows with no local file are still downloading and belong to CupDownloadingFragment's
            // list, which uses the opposite filter.
            if (TextUtils.isEmpty(vodDownload.filePath)) {
                continue;
            }
            // The constructor takes playUrl, an empty string, playNote and playFlag. The lines
            // after it copy the Room fields the adapter and the tap handler read.
            VideoTaskItem videoTaskItem = new VideoTaskItem(vodDownload.playUrl, "", vodDownload.playNote, vodDownload.playFlag);
            videoTaskItem.id = vodDownload.getId();
            videoTaskItem.vodId = vodDownload.vodId;
            videoTaskItem.updateTime = vodDownload.updateTime;
            videoTaskItem.name = vodDownload.name;
            videoTaskItem.filePath = vodDownload.filePath;
            videoTaskItem.playFlag = vodDownload.playFlag;
            videoTaskItem.playUrl = vodDownload.playUrl;
            videoTaskItem.playNote = vodDownload.playNote;
            mVideoTaskItemList.add(videoTaskItem);
        }
        mCupVodDownloadedAdapter.setNewData(mVideoTaskItemList);

    }

    /**
     * The views and the adapter exist only after init has run, so a call made before the lazy
     * fragment loads changes nothing.
     */
    public void setManageStatus(boolean manageStatus) {
        if (layout_bottom != null) {
            if (manageStatus) {
                layout_bottom.setVisibility(View.VISIBLE);
            } else {
                layout_bottom.setVisibility(View.GONE);
            }
        }
        if (mCupVodDownloadedAdapter != null) {
            mCupVodDownloadedAdapter.setManageStatus(manageStatus);
        }
    }

}
