/*
 * Lists the user's favourite videos page by page and lets them be opened or deleted in bulk. init
 * wires the views and listeners, creates the SourceViewModel, then initData requests page pageNum.
 * The vodFavHistoryBeanResult observer either replaces the adapter data (page 1) or appends to it,
 * and records totalPage for load-more. A manage toggle switches item taps between opening a detail
 * screen and toggling check marks. Delete sends the checked ids as one comma-separated request,
 * and the vodDelCollectBeanResult observer removes the checked rows locally once the response code
 * is "1".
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
import com.lorvivo.tv.bean.BaseBean;
import com.lorvivo.tv.bean.VodFavHistoryBean;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.ui.adapter.CupVodFavHistoryAdapter;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CupVodCollectActivity extends BaseActivity {
    /**
     * pageNum is the 1-based page last requested. Pull-to-refresh resets it to 1, load-more
     * increments it before requesting, and a null page result decrements it.
     */
    private int pageNum=1;
    /**
     * totalPage holds the server's page total. While it is still 0, before the first result,
     * load-more ends at once because 0 > pageNum is false.
     */
    private int totalPage=0;
    private RelativeLayout layout_back;
    private TextView tv_title;
    private TextView tv_right;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView rv_vod_fav_list;
    private CupVodFavHistoryAdapter mCupVodFavHistoryAdapter;
    private LinearLayout layout_bottom;
    private TextView tv_select_all;
    private TextView tv_del;

    private SourceViewModel sourceViewModel;

    /**
     * Order matters: initView creates the adapter and attaches listeners before initViewModel
     * registers the observers, and sourceViewModel must exist before initData calls getVodCollect.
     */
    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(CupVodCollectActivity.this);
        StatusBarUtil.setLightStatusBar(CupVodCollectActivity.this,true,true);
        initParams();
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_vod_collect;
    }

    /**
     * Reads the launching intent's extras but takes no values from them; the null checks only
     * return early.
     */
    private void initParams(){
        Intent mIntent = getIntent();
        if(null == mIntent){
            return;
        }

        Bundle bundle = mIntent.getExtras();
        if(null == bundle){
            return;
        }

    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        smartRefresh = findViewById(R.id.smartRefresh);
        rv_vod_fav_list = findViewById(R.id.rv_vod_fav_list);
        layout_bottom = findViewById(R.id.layout_bottom);
        tv_select_all = findViewById(R.id.tv_select_all);
        tv_del = findViewById(R.id.tv_del);

        // The no-data layout is inflated without a parent and given to the adapter as its empty
        // view, which it shows while the list has no items.
        View notDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_common_no_data, null);
        mCupVodFavHistoryAdapter = new CupVodFavHistoryAdapter();
        rv_vod_fav_list.setAdapter(mCupVodFavHistoryAdapter);
        rv_vod_fav_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_vod_fav_list.setNestedScrollingEnabled(false);
        mCupVodFavHistoryAdapter.setEmptyView(notDataView);

        tv_title.setText("我的收藏");
        tv_right.setText("管理");
        // The list stays invisible until the first page result arrives, so the empty view does not
        // show before loading finishes.
        rv_vod_fav_list.setVisibility(View.INVISIBLE);
        tv_right.setVisibility(View.VISIBLE);

        addListener();
    }

    private void addListener(){
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter's manage flag is the source of truth: the button text and the bottom bar
        // with select-all and delete follow its new value.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCupVodFavHistoryAdapter == null){
                    return;
                }
                boolean isManageStatus = mCupVodFavHistoryAdapter.isManageStatus();
                isManageStatus = !isManageStatus;
                mCupVodFavHistoryAdapter.setManageStatus(isManageStatus);
                if(isManageStatus){
                    tv_right.setText("取消");
                    layout_bottom.setVisibility(View.VISIBLE);
                }else{
                    tv_right.setText("管理");
                    layout_bottom.setVisibility(View.GONE);
                }
            }
        });
        // Select all sets the flag only on items already loaded; pages not yet fetched are
        // unaffected. notifyDataSetChanged redraws every row.
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCupVodFavHistoryAdapter == null){
                    return;
                }
                List<VodFavHistoryBean.VodFav> data = mCupVodFavHistoryAdapter.getData();
                for(VodFavHistoryBean.VodFav item : data){
                    item.is_checked = true;
                }
                mCupVodFavHistoryAdapter.notifyDataSetChanged();
            }
        });
        // Joins the checked items' favIds while walking from the end, so ids come out in reverse
        // list order. For example, checked favIds 7 at position 0 and 9 at position 2 give "9,7".
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCupVodFavHistoryAdapter == null){
                    return;
                }
                String collectId = "";

                List<VodFavHistoryBean.VodFav> data = mCupVodFavHistoryAdapter.getData();
                for(int i=data.size() - 1; i>=0; i--){
                    VodFavHistoryBean.VodFav item = data.get(i);
                    if(!item.is_checked){
                        continue;
                    }
                    // The first checked id is taken as-is and each later one gets a leading comma,
                    // so the string has no separator at either end.
                    if(TextUtils.isEmpty(collectId)){
                        collectId = item.getFavId();
                    }else{
                        collectId += ("," + item.getFavId());
                    }
                }

                // The loading dialog opened here is closed by the vodDelCollectBeanResult
                // observer.
                LoadingDialogUtil.getInstance().showLoadingDialog(mContext,"删除中...");
                sourceViewModel.delVodFav(collectId);
            }
        });
        // Resetting to page 1 makes the list observer replace the data rather than append. The
        // refresh indicator is closed after 500 ms, whether or not the request has returned.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                initData();
                refreshLayout.finishRefresh(500);
            }
        });
        // When totalPage > pageNum, the next page is requested with load-more disabled until the
        // list observer re-enables it. Otherwise loadMoreEnd(true) marks the end; for example,
        // totalPage 3 and pageNum 3 end the list.
        mCupVodFavHistoryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(totalPage > pageNum){
                    mCupVodFavHistoryAdapter.loadMoreComplete();
                    pageNum ++;
                    mCupVodFavHistoryAdapter.setEnableLoadMore(false);
                    initData();
                }else {
                    mCupVodFavHistoryAdapter.loadMoreComplete();
                    mCupVodFavHistoryAdapter.loadMoreEnd(true);
                }
            }
        }, rv_vod_fav_list);
        // In manage mode a tap flips the item's check mark and redraws only that row. Otherwise it
        // opens CupDetailActivity with the video id under "id". In both modes, items without a
        // Data object are ignored.
        mCupVodFavHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodFavHistoryBean.VodFav item = (VodFavHistoryBean.VodFav) adapter.getItem(position);
                if(item == null){
                    return;
                }

                VodFavHistoryBean.VodFav.Data data = item.getData();
                if(data == null){
                    return;
                }

                if(mCupVodFavHistoryAdapter.isManageStatus()){
                    item.is_checked = !item.is_checked;
                    mCupVodFavHistoryAdapter.notifyItemChanged(position);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",data.getVodId());
                    jumpActivity(CupDetailActivity.class,bundle);
                }
            }
        });
    }

    private void initViewModel(){

        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        sourceViewModel.vodFavHistoryBeanResult.observe(this, new Observer<VodFavHistoryBean>() {
            @Override
            public void onChanged(VodFavHistoryBean vodFavHistoryBean) {
                // Each result closes the loading dialog, shows the list and re-enables load-more,
                // which the load-more listener turned off before its request.
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if(null != rv_vod_fav_list){
                    rv_vod_fav_list.setVisibility(View.VISIBLE);
                }
                if(mCupVodFavHistoryAdapter == null){
                    return;
                }
                mCupVodFavHistoryAdapter.setEnableLoadMore(true);
                // A null result counts as a failed load: pageNum steps back so the next load-more
                // retries the same page. For example, page 2 fails, pageNum becomes 1, and the
                // next load-more asks for 2 again.
                if(null == vodFavHistoryBean){
                    pageNum --;
                    mCupVodFavHistoryAdapter.loadMoreFail();
                    return;
                }

                totalPage = NumberUtils.toInt(vodFavHistoryBean.getPageTotal());
                List<VodFavHistoryBean.VodFav> list = vodFavHistoryBean.getList();
                // Page 1 comes from a first load or a refresh and replaces the adapter data; later
                // pages are appended.
                if(pageNum == 1){
                    mCupVodFavHistoryAdapter.setNewData(list);
                }else{
                    mCupVodFavHistoryAdapter.addData(list);
                }
            }
        });
        sourceViewModel.vodDelCollectBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if(baseBean == null){
                    return;
                }

                // Only code "1" counts as success. Any other code, or a null result, just closes
                // the dialog and leaves the list unchanged.
                if(TextUtils.equals("1",baseBean.getCode())){
                    if(mCupVodFavHistoryAdapter == null){
                        return;
                    }
                    List<VodFavHistoryBean.VodFav> data = mCupVodFavHistoryAdapter.getData();
                    if(data.isEmpty()){
                        return;
                    }

                    // Walks from the last index down, so each removal shifts only rows already
                    // visited. For example, with rows 1 and 3 checked, removing 3 first leaves
                    // index 1 pointing at the same row.
                    for(int i=data.size()-1; i>=0; i--){
                        VodFavHistoryBean.VodFav item = data.get(i);
                        if(item.is_checked){
                            //删除会导致角标变化
                            mCupVodFavHistoryAdapter.remove(i);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the loading dialog and asks for page pageNum; the vodFavHistoryBeanResult observer
     * closes the dialog when the result arrives.
     */
    private void initData(){
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        sourceViewModel.getVodCollect(pageNum);
    }
}
