/*
 * Shows a paged list of message notices, with pull-to-refresh and load-more. Each request goes
 * through initData, which shows a loading dialog and asks a fragment-scoped SourceViewModel for
 * page pageNum. A single observer closes the dialog and then replaces the list for page 1, appends
 * later pages, or rolls pageNum back on a null result. pageNum and totalPage are the state shared
 * by the refresh, load-more and result handlers. Tapping a notice that has a link opens it in a
 * browser.
 */
package com.lorvivo.tv.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.bean.NoticeListBean;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.ui.adapter.CupNoticeListAdapter;
import com.lorvivo.tv.ui.tv.widget.LoadMoreView;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CupNoticeMsgFragment extends BaseLazyFragment {

    private SmartRefreshLayout smartRefresh;
    private RecyclerView rv_notice_list;

    private CupNoticeListAdapter mCupNoticeListAdapter;
    private SourceViewModel sourceViewModel;
    /**
     * The page being requested, starting at 1; it changes before each request and is read again
     * when that request's result arrives.
     */
    private int pageNum = 1;
    /**
     * The total page count from the last result; it stays 0 until a result arrives, so a load-more
     * before then ends the list.
     */
    private int totalPage = 0;

    public static CupNoticeMsgFragment newInstance() {
        return new CupNoticeMsgFragment().setArguments();
    }

    public CupNoticeMsgFragment setArguments() {
        return this;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_cup_notice_msg;
    }

    @Override
    protected void init() {
        initView();
        initViewModel();
        initData();
    }

    private void initView() {
        smartRefresh = findViewById(R.id.smartRefresh);
        rv_notice_list = findViewById(R.id.rv_notice_list);
        // Kept invisible until the first result arrives, so the empty view does not flash before
        // loading finishes.
        rv_notice_list.setVisibility(View.INVISIBLE);
        View empty_layout = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        mCupNoticeListAdapter = new CupNoticeListAdapter();
        rv_notice_list.setAdapter(mCupNoticeListAdapter);
        rv_notice_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_notice_list.setNestedScrollingEnabled(false);
        mCupNoticeListAdapter.setEmptyView(empty_layout);
        addListener();
    }

    private void addListener() {
        //下拉刷新
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 so the observer replaces the list instead of
                // appending; finishRefresh(500) ends the spinner after 500 ms whether or not the
                // data has come back.
                pageNum = 1;
                initData();
                refreshLayout.finishRefresh(500);
            }
        });
        //上拉加载更多,加载更多监听
        mCupNoticeListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Another page exists only while totalPage exceeds pageNum. With totalPage 3,
                // pages 2 and 3 are fetched; at pageNum 3 the list is marked ended and the end
                // view is hidden by loadMoreEnd(true).
                if (totalPage > pageNum) {
                    mCupNoticeListAdapter.loadMoreComplete();
                    pageNum += 1;
                    // Load-more stays off while the request is in flight, so further scrolling
                    // cannot trigger a duplicate request; the observer turns it back on.
                    mCupNoticeListAdapter.setEnableLoadMore(false);
                    initData();
                } else {
                    mCupNoticeListAdapter.loadMoreComplete();
                    mCupNoticeListAdapter.loadMoreEnd(true);
                }
            }
        }, rv_notice_list);
        mCupNoticeListAdapter.setLoadMoreView(new LoadMoreView());
        //列表点击事件
        mCupNoticeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeListBean.Notice noticeBean = (NoticeListBean.Notice) adapter.getItem(position);
                // Tapping an item with no link, or an empty link, does nothing.
                if (noticeBean == null) {
                    return;
                }
                String noticeLink = noticeBean.getNoticeLink();
                if (TextUtils.isEmpty(noticeLink)) {
                    return;
                }
                FuncRouterUtils.openBrowser(mContext, noticeLink);

            }
        });
    }

    private void initViewModel() {
        // The guard keeps the observer from being registered twice if init runs again.
        if (sourceViewModel != null) {
            return;
        }
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        sourceViewModel.noticeMsgListBeanResult.observe(this, new Observer<NoticeListBean>() {
            @Override
            public void onChanged(NoticeListBean noticeListBean) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                rv_notice_list.setVisibility(View.VISIBLE);
                if (mCupNoticeListAdapter == null) {
                    return;
                }
                // Re-enabled on every result, failures included, to undo the lock set when the
                // page was requested.
                mCupNoticeListAdapter.setEnableLoadMore(true);
                if (noticeListBean == null) {
                    // A null result counts as a failed page: pageNum steps back, so the next
                    // load-more asks for the same page again.
                    pageNum -= 1;
                    mCupNoticeListAdapter.loadMoreFail();
                    return;
                }
                totalPage = NumberUtils.toInt(noticeListBean.getPageTotal());
                List<NoticeListBean.Notice> list = noticeListBean.getList();
                // Page 1 replaces the adapter's data, and later pages are appended to it.
                if (pageNum == 1) {
                    mCupNoticeListAdapter.setNewData(list);
                } else {
                    mCupNoticeListAdapter.addData(list);
                }
            }
        });
    }

    private void initData() {
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        sourceViewModel.getNoticeMsgList(pageNum);
    }

}
