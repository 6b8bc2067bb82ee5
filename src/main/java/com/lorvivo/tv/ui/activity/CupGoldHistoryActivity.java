/*
 * Shows a paged list of coin history entries under summary totals, with pull-to-refresh and
 * load-more. pageNum and totalPage are shared by the refresh listener, the load-more listener and
 * the observer. initData shows a loading dialog and requests pageNum. The observer closes the
 * dialog, fills the summary and replaces the list on page 1, and appends on later pages. A null
 * result rolls pageNum back.
 */
package com.lorvivo.tv.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.CupGoldHistoryBean;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.ui.adapter.CupGoldHistoryListAdapter;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 杯子金币记录页面
 */
public class CupGoldHistoryActivity extends BaseActivity {
    private RelativeLayout layout_back;
    private TextView tv_title;
    private SmartRefreshLayout smartRefresh;
    private TextView tv_invite_num, tv_active_num, tv_income_num;
    private RecyclerView rv_gold_history;
    private SourceViewModel sourceViewModel;
    private CupGoldHistoryListAdapter mCupGoldHistoryListAdapter;

    /**
     * A 1-based page number. Load-more raises it before requesting, and a failed (null) response
     * lowers it again.
     */
    private int pageNum = 1;
    /**
     * Stays 0 until the first response arrives, so a load-more request before then goes straight
     * to the end state.
     */
    private int totalPage = 0;

    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(this); // 透明状态栏
        StatusBarUtil.setLightStatusBar(this, true, true);
        initParams();
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_gold_history;
    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        smartRefresh = findViewById(R.id.smartRefresh);

        tv_invite_num = findViewById(R.id.tv_invite_num);
        tv_active_num = findViewById(R.id.tv_active_num);
        tv_income_num = findViewById(R.id.tv_income_num);

        rv_gold_history = findViewById(R.id.rv_gold_history);
        // Hidden until the observer gets a response and makes it visible, so the empty view set
        // below is not shown while the first page loads.
        rv_gold_history.setVisibility(View.INVISIBLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        mCupGoldHistoryListAdapter = new CupGoldHistoryListAdapter();
        rv_gold_history.setAdapter(mCupGoldHistoryListAdapter);
        rv_gold_history.setLayoutManager(new LinearLayoutManager(mContext));
        rv_gold_history.setNestedScrollingEnabled(false);
        mCupGoldHistoryListAdapter.setEmptyView(view);

        tv_title.setText("金币记录");
        addListener();
    }

    private void addListener() {
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CupGoldHistoryActivity.this.finish();
            }
        });

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the observer replace the list and refresh the summary
                // instead of appending. The refresh animation is closed after 500 ms whether or
                // not the response has arrived.
                pageNum = 1;
                initData();
                refreshLayout.finishRefresh(500);
            }
        });

        mCupGoldHistoryListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With totalPage 3, pageNum 2 loads page 3, while pageNum 3 marks the end.
                // Load-more is turned off until the observer turns it back on, which stops repeat
                // triggers during the request.
                if (totalPage > pageNum) {
                    mCupGoldHistoryListAdapter.loadMoreComplete();
                    pageNum++;
                    mCupGoldHistoryListAdapter.setEnableLoadMore(false);
                    initData();
                } else {
                    mCupGoldHistoryListAdapter.loadMoreComplete();
                    mCupGoldHistoryListAdapter.loadMoreEnd(true);
                }
            }
        }, rv_gold_history);
    }

    private void initViewModel() {
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);

        sourceViewModel.historyListBeanResult.observe(this, new Observer<CupGoldHistoryBean>() {
            @Override
            public void onChanged(CupGoldHistoryBean bean) {
                // The dialog is closed for every result, including a null one.
                LoadingDialogUtil.getInstance().closeLoadingDialog();

                rv_gold_history.setVisibility(View.VISIBLE);

                if (mCupGoldHistoryListAdapter == null) {
                    return;
                }

                mCupGoldHistoryListAdapter.setEnableLoadMore(true);

                if (bean == null) {
                    // Rolls back the page that was just requested, so the next load-more asks for
                    // it again. For example, a failed page 2 sets pageNum back to 1.
                    pageNum--;
                    mCupGoldHistoryListAdapter.loadMoreFail();
                    return;
                }

                // Updated on every response, so the end-of-list check uses the latest total.
                totalPage = NumberUtils.toInt(bean.getPageTotal());
                List<CupGoldHistoryBean.History> list = bean.getList();
                // Only the first page fills the three summary totals and replaces the adapter
                // data. Later pages are appended to the existing data.
                if (pageNum == 1) {
                    int inviteNum = NumberUtils.toInt(bean.getInviteNum());
                    int activeNum = NumberUtils.toInt(bean.getActiveNum());
                    int coinNum = NumberUtils.toInt(bean.getCoinNum());
                    tv_invite_num.setText(String.valueOf(inviteNum));
                    tv_active_num.setText(String.valueOf(activeNum));
                    tv_income_num.setText(String.valueOf(coinNum));

                    mCupGoldHistoryListAdapter.setNewData(list);
                } else {
                    mCupGoldHistoryListAdapter.addData(list);
                }
            }
        });
    }

    private void initData() {
        // Each request shows the loading dialog, which the observer closes when the result
        // arrives.
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        sourceViewModel.getGoldList(pageNum);
    }

    private void initParams() {

    }
}
