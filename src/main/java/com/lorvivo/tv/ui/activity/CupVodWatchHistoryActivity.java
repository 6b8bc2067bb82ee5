/*
 * Shows the user's watch history. It reads the playback records stored on the device, sends all of
 * their ids in one request through SourceViewModel, and merges the returned details with each
 * record's last position and time before showing them. initData and the history observer share
 * allVodRecord, so the local read must finish before the response is handled. A manage mode,
 * switched from the title bar, makes row taps toggle a check and shows select-all and delete
 * actions. Deleting removes the stored record and its row together, and pull to refresh reruns the
 * whole load.
 */
package com.lorvivo.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.VodDetailsBean;
import com.lorvivo.tv.bean.VodInfo;
import com.lorvivo.tv.cache.RoomDataManger;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.ui.adapter.CupVodHistoryAdapter;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylezo.umeng.helper.TraceEventUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

// 观看记录
public class CupVodWatchHistoryActivity extends BaseActivity {
    private RelativeLayout layout_back;
    private TextView tv_title;
    private TextView tv_right;

    private SmartRefreshLayout smartRefresh;
    private RecyclerView rv_vod_history_list;

    /**
     * Bar holding select-all and delete; it is shown only while the adapter is in manage mode.
     */
    private LinearLayout layout_bottom;
    private TextView tv_select_all;
    private TextView tv_del;

    /**
     * Holds the VodDetailsBean rows; selection lives in its manage status and in each bean's
     * is_checked flag.
     */
    private CupVodHistoryAdapter mCupVodHistoryAdapter;

    private SourceViewModel sourceViewModel;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_vod_watch_history;
    }

    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // Starts page tracking under the label 历史页; onDestroy ends it with the same label, so the
        // two strings must match.
        TraceEventUtils.eventBeginPage(mContext, "历史页");
        // Order matters: initView creates the adapter that the observer and initData write to, and
        // initViewModel creates sourceViewModel before initData calls it.
        initParams();
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TraceEventUtils.eventEndPage(mContext, "历史页");
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
    }
    
    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        smartRefresh = findViewById(R.id.smartRefresh);
        rv_vod_history_list = findViewById(R.id.rv_vod_history_list);

        layout_bottom = findViewById(R.id.layout_bottom);
        tv_select_all = findViewById(R.id.tv_select_all);
        tv_del = findViewById(R.id.tv_del);

        // Inflated without a parent; the adapter shows it whenever its data list is empty,
        // including after a load that finds no records.
        View mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_common_no_data, null);

        mCupVodHistoryAdapter = new CupVodHistoryAdapter();
        rv_vod_history_list.setAdapter(mCupVodHistoryAdapter);
        rv_vod_history_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_vod_history_list.setNestedScrollingEnabled(false);
        
        mCupVodHistoryAdapter.setEmptyView(mEmptyView);

        tv_title.setText("观看记录");
        tv_right.setText("管理");

        // Kept invisible until the first load finishes in either branch of initData or in the
        // observer, so the empty view does not flash before data arrives.
        rv_vod_history_list.setVisibility(View.INVISIBLE);
        tv_right.setVisibility(View.VISIBLE);

        addListener();
    }

    private void addListener() {
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCupVodHistoryAdapter == null) {
                    return;
                }

                // Flips only the adapter's manage flag; is_checked values already set on beans are
                // not cleared here, so they remain if manage mode is entered again on the same
                // data.
                boolean mIsManage = mCupVodHistoryAdapter.isManageStatus();
                mIsManage = !mIsManage;
                mCupVodHistoryAdapter.setManageStatus(mIsManage);

                if (mIsManage) {
                    tv_right.setText("取消");
                    layout_bottom.setVisibility(View.VISIBLE);
                } else {
                    tv_right.setText("管理");
                    layout_bottom.setVisibility(View.GONE);
                }
            }
        });

        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCupVodHistoryAdapter == null) {
                    return;
                }
                List<VodDetailsBean> mList = mCupVodHistoryAdapter.getData();
                // Only sets flags and never clears them, so a second tap leaves everything
                // checked.
                for (VodDetailsBean mBean : mList) {
                    mBean.is_checked = true;
                }
                mCupVodHistoryAdapter.notifyDataSetChanged();
            }
        });

        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCupVodHistoryAdapter == null) {
                    return;
                }

                List<VodDetailsBean> mList = mCupVodHistoryAdapter.getData();
                // Walks from the end so that remove(i) only shifts rows already visited: with rows
                // 1 and 3 of five checked, removing 3 first leaves row 1 still at index 1.
                for (int i = mList.size() - 1; i >= 0; i--) {
                    VodDetailsBean mBean = mList.get(i);
                    if (mBean.is_checked) {
                        // 删除
                        // 1、删除缓存
                        VodInfo mVodInfo = RoomDataManger.getVodInfo(mBean.getVodId());
                        // A checked row whose stored record cannot be found is skipped and stays
                        // both in the list and in storage.
                        if (mVodInfo == null) {
                            continue;
                        }
                        // The stored record is deleted before its row, and no server request is
                        // made here; allVodRecord is not updated, so it keeps the deleted entry
                        // until the next initData.
                        RoomDataManger.deleteVodRecord(mVodInfo);
                        // 2、刷新页面数据
                        mCupVodHistoryAdapter.remove(i);
                    }
                }
            }
        });

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
                // Ends the refresh indicator after a 500 ms delay whether or not the request has
                // answered; the loading dialog opened by initData is closed by the observer.
                refreshlayout.finishRefresh(500);
            }
        });

        mCupVodHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodDetailsBean mVodDetailsBean = (VodDetailsBean) adapter.getItem(position);
                if (mVodDetailsBean == null) {
                    return;
                }
                // In manage mode a tap toggles the row's check and redraws only that row;
                // otherwise it opens CupDetailActivity with the vod id under the key "id".
                if (mCupVodHistoryAdapter.isManageStatus()) {
                    mVodDetailsBean.is_checked = !mVodDetailsBean.is_checked;
                    mCupVodHistoryAdapter.notifyItemChanged(position);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mVodDetailsBean.getVodId());
                    jumpActivity(CupDetailActivity.class, bundle);
                }
            }
        });
    }

    private void initViewModel() {
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        // 使用数据：历史
        sourceViewModel.vodHistoryDetailsBeanResult.observe(this, new Observer<List<VodDetailsBean>>() {
            @Override
            public void onChanged(List<VodDetailsBean> vodDetailsBeans) {
                // Runs for every result, so the dialog shown by initData is closed and the list
                // revealed even when the result is null.
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (rv_vod_history_list != null) {
                    rv_vod_history_list.setVisibility(View.VISIBLE);
                }

                // A null result leaves the previous list in place.
                if (vodDetailsBeans == null) {
                    return;
                }
                for (VodDetailsBean vodDetailsBean : vodDetailsBeans) {
                    if (vodDetailsBean == null) {
                        continue;
                    }
                    // Each bean is matched to the stored record with the same id. The first match
                    // supplies the prefixed note and the saved time, and beans with no match keep
                    // whatever note and time they arrived with.
                    for (VodInfo vodInfo : allVodRecord) {
                        if (vodInfo == null) {
                            continue;
                        }
                        if (TextUtils.equals(vodInfo.id, vodDetailsBean.getVodId())) {
                            vodDetailsBean.note = "上次看到" + vodInfo.playNote;
                            vodDetailsBean.time = vodInfo.time;
                            break;
                        }
                    }
                }
                // Replaces all rows, which also drops any checks made before a refresh.
                mCupVodHistoryAdapter.setNewData(vodDetailsBeans);
            }
        });
    }

    /**
     * Stored records from the latest initData; the history observer reads them to join on id, so
     * this must be set before the request is sent.
     */
    List<VodInfo> allVodRecord;
    private void initData() {
        allVodRecord = RoomDataManger.getAllVodRecord(50);
        // Builds a comma-separated id list in record order: ids a, b, c become "a,b,c".
        String ids = "";
        for (VodInfo vodInfo : allVodRecord) {
            if (TextUtils.isEmpty(ids)) {
                ids = vodInfo.id;
            } else {
                ids = String.format("%s,%s", ids, vodInfo.id);
            }
        }
        // With no stored records there is nothing to request, so the list is cleared and shown,
        // which brings up the adapter's empty view, and no loading dialog is opened.
        if (TextUtils.isEmpty(ids)) {
            if (rv_vod_history_list != null) {
                rv_vod_history_list.setVisibility(View.VISIBLE);
            }
            mCupVodHistoryAdapter.setNewData(new ArrayList<>());
            return;
        }

        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        // The 50 passed to the local query is sent again as a string; the answer arrives through
        // vodHistoryDetailsBeanResult.
        sourceViewModel.getVodHistory(ids, "50");
    }
}
