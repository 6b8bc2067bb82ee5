/*
 * Shows one category's ranked video list and mixes banner ads into it, with one ad row at the
 * start of every five-row block. init reads the category type, builds the list, subscribes to the
 * view model and asks for page 1 using the parent's shared sortId. Each response comes through the
 * observer, which stores the page count, ranks page-1 videos, inserts ad rows built from the
 * banner lists that parseBannerData filled, and then replaces or extends the adapter data.
 * Pull-to-refresh and upDateSort restart at page 1; load-more raises pageNum before its request,
 * and the observer rolls it back if the response is null.
 */
package com.lorvivo.tv.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.bean.AdvPics;
import com.lorvivo.tv.bean.BannerAdv;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.bean.VodListBean;
import com.lorvivo.tv.ui.activity.CupDetailActivity;
import com.lorvivo.tv.ui.adapter.CupDiscoverVodAdapter;
import com.lorvivo.tv.ui.tv.widget.LoadMoreView;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CupDiscoverCategoryFragment extends BaseLazyFragment {
    private RecyclerView rv_vod_class_vod;
    private SmartRefreshLayout smartRefresh;
    private CupDiscoverVodAdapter mDiscoverVodAdapter;
    private SourceViewModel sourceViewModel;
    /**
     * Category id sent with every list request; init restores it from the arguments when it is
     * null.
     */
    private String type;
    /**
     * Page most recently requested; while it is 1, a response replaces the list instead of
     * appending to it.
     */
    private int pageNum = 1;
    /**
     * Page count from the last response; load-more keeps going only while this is greater than
     * pageNum.
     */
    private int totalPage = 0;

    /**
     * Filled by parseBannerData: SDK entries and local image entries, with the 1 lists used for ad
     * rows in even five-row blocks and the 2 lists for odd ones.
     */
    private List<BannerAdv> mSDKBannerAdv1s;
    private List<BannerAdv> mLocalBannerAdv1s;
    private List<BannerAdv> mSDKBannerAdv2s;
    private List<BannerAdv> mLocalBannerAdv2s;

    /**
     * Returns this so newInstance can chain it; init reads the "type" key back when the field is
     * unset.
     */
    public CupDiscoverCategoryFragment setArguments(String type) {
        this.type = type;
        // Kept in the arguments too, for the page the system recreates with no type set.
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
        return this;
    }

    public static CupDiscoverCategoryFragment newInstance(String type) {
        return new CupDiscoverCategoryFragment().setArguments(type);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_cup_discover_category;
    }

    @Override
    protected void init() {
        // Uses the field when it is set before attach, and otherwise falls back to the argument
        // written by setArguments.
        if (type == null && getArguments() != null) {
            type = getArguments().getString("type");
        }
        // Order matters: the adapter must exist before the observer touches it, and the view model
        // must exist before initData sends the first request.
        initView();
        initViewModel();
        initData();
    }

    private void initView() {
        smartRefresh = findViewById(R.id.smartRefresh);
        rv_vod_class_vod = findViewById(R.id.rv_vod_class_vod);
        mDiscoverVodAdapter = new CupDiscoverVodAdapter();
        rv_vod_class_vod.setAdapter(mDiscoverVodAdapter);
        rv_vod_class_vod.setLayoutManager(new LinearLayoutManager(mContext));
        rv_vod_class_vod.setNestedScrollingEnabled(false);
        addListener();
    }

    private void addListener() {

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                upDateSort();
                // The refresh spinner closes after a fixed 500 ms delay, not when the new page
                // arrives.
                refreshLayout.finishRefresh(500);
            }
        });

        mDiscoverVodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodListBean.VodBean vod = (VodListBean.VodBean) adapter.getItem(position);
                // Ad rows open nothing; only video rows start the detail screen, passing their id.
                if (vod == null || vod.getItemType() == CupDiscoverVodAdapter.TYPE_ITEM_AD) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", vod.getVodId());
                jumpActivity(CupDetailActivity.class, bundle);
            }
        });

        mDiscoverVodAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPage 3 and pageNum 2, pageNum becomes 3 and page 3 is
                // requested; at pageNum 3 the list is marked as ended. Load-more stays off until
                // the observer gets a response, so a second request cannot start in the meantime.
                if (totalPage > pageNum) {
                    mDiscoverVodAdapter.loadMoreComplete();
                    pageNum++;
                    mDiscoverVodAdapter.setEnableLoadMore(false);
                    LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
                    sourceViewModel.getDiscoverHotVodList(CupDiscoverCategoryFragment.this.type, CupDiscoverFragment.sortId, pageNum);
                } else {
                    mDiscoverVodAdapter.loadMoreComplete();
                    mDiscoverVodAdapter.loadMoreEnd(true);
                }
            }
        }, rv_vod_class_vod);
        mDiscoverVodAdapter.setLoadMoreView(new LoadMoreView());
    }

    private void initViewModel() {
        if (sourceViewModel != null) {
            return;
        }
        // Scoped to this fragment, so each category page has its own view model and its own
        // LiveData.
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        sourceViewModel.disCoverVodListBeanResult.observe(this, new Observer<VodListBean>() {
            @Override
            public void onChanged(VodListBean vodListBean) {
                if (mDiscoverVodAdapter == null) {
                    return;
                }
                // Turned back on for every response, failed ones included, undoing the disable in
                // the load-more listener.
                mDiscoverVodAdapter.setEnableLoadMore(true);
                if (vodListBean == null) {
                    // Rolls pageNum back so the next load-more asks for the same page again; page
                    // 1 is never decremented.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    mDiscoverVodAdapter.loadMoreFail();
                    return;
                }
                totalPage = NumberUtils.toInt(vodListBean.getPageTotal());
                List<VodListBean.VodBean> allList = vodListBean.getList();
                if (allList != null && allList.size() > 0) {
                    int all = allList.size();
                    //需要控制加的个数
                    int newCount = all / 5 + all;
                    int shownCount = 0;
                    // On later pages the offset is the number of rows already shown, modulo 5, so
                    // ad spacing carries on across pages; page 1 always starts at offset 0.
                    if (mDiscoverVodAdapter != null && pageNum != 1) {
                        List<VodListBean.VodBean> old = mDiscoverVodAdapter.getData();
                        if (old != null) {
                            shownCount = old.size();
                        }
                    }
                    shownCount = shownCount % 5;
                    if (pageNum == 1) {
                        for (int i = 0; i < all; i++) {
                            VodListBean.VodBean vod = allList.get(i);
                            // Page-1 videos are ranked before any ads go in, so ad rows take no
                            // rank; videos on later pages get no rank here.
                            vod.setIndexFlag("" + (i + 1));//1开始
                        }
                    }
                    //每五个间隔添加banner
                    for (int i = 0; i < newCount; i++) {
                        // Trace for page 1 with 10 videos: offset 0, i runs to 11, and ads go in
                        // at 0, 5 and 10, leaving 13 rows with four videos between ads. A
                        // following page of 10 after those 13 rows gets offset 3, so its ads go in
                        // at 2 and 7, which are overall rows 15 and 20.
                        int rowIndex = shownCount + i;
                        if ((rowIndex % 5) == 0) {//整除五
                            // Switches banner sets by block: rowIndex 0 and 10 use the first
                            // lists, 5 and 15 the second. The count starts from this page's
                            // offset, not from the top of the whole list.
                            if ((rowIndex / 5) % 2 == 0) {
                                VodListBean.VodBean bannerVod = new VodListBean.VodBean();
                                bannerVod.setSDKToplistBannerAdv1s(mSDKBannerAdv1s);
                                bannerVod.setLocalToplistBannerAdv1s(mLocalBannerAdv1s);
                                bannerVod.setItemType(CupDiscoverVodAdapter.TYPE_ITEM_AD);
                                // Inserting at i pushes later videos right, which is why rowIndex
                                // counts combined rows and newCount covers ads as well as videos.
                                allList.add(i, bannerVod);
                            } else {
                                VodListBean.VodBean bannerVod = new VodListBean.VodBean();
                                bannerVod.setSDKToplistBannerAdv1s(mSDKBannerAdv2s);
                                bannerVod.setLocalToplistBannerAdv1s(mLocalBannerAdv2s);
                                bannerVod.setItemType(CupDiscoverVodAdapter.TYPE_ITEM_AD);
                                allList.add(i, bannerVod);
                            }
                        }
                    }
                }
                if (pageNum == 1) {
                    // Page 1 replaces the whole list; a later page is appended when it has videos.
                    mDiscoverVodAdapter.setNewData(allList);
                } else if (allList != null) {
                    mDiscoverVodAdapter.addData(allList);
                }
            }
        });
    }

    private void initData() {
        parseBannerData();
        // Page 1 again, so the first response replaces the adapter data.
        pageNum = 1;
        sourceViewModel.getDiscoverHotVodList(this.type, CupDiscoverFragment.sortId, pageNum);
    }

    private void parseBannerData() {
        // If any level of the init config is missing, the banner lists stay as they were, which is
        // null on first use, and ad rows then carry null lists.
        if (GlobalVariable.initBean == null) {
            return;
        }
        InitBean.Advconf advconf = GlobalVariable.initBean.getAdvconf();
        if (advconf == null) {
            return;
        }
        InitBean.Advconf.Toplist toplist = advconf.getToplist();
        if (toplist == null) {
            return;
        }
        List<BannerAdv> bannerAdvs1 = toplist.getBannerAdv1();
        List<BannerAdv> bannerAdvs2 = toplist.getBannerAdv2();

        // Existing lists are cleared and reused rather than replaced.
        if (mSDKBannerAdv1s == null) {
            mSDKBannerAdv1s = new ArrayList<>();
        } else {
            mSDKBannerAdv1s.clear();
        }
        if (mLocalBannerAdv1s == null) {
            mLocalBannerAdv1s = new ArrayList<>();
        } else {
            mLocalBannerAdv1s.clear();
        }

        if (mSDKBannerAdv2s == null) {
            mSDKBannerAdv2s = new ArrayList<>();
        } else {
            mSDKBannerAdv2s.clear();
        }
        if (mLocalBannerAdv2s == null) {
            mLocalBannerAdv2s = new ArrayList<>();
        } else {
            mLocalBannerAdv2s.clear();
        }

        if (bannerAdvs1 != null && bannerAdvs1.size() > 0) {
            for (BannerAdv bannerAdv : bannerAdvs1) {
                // Type "1" goes to the SDK list; "0" needs a non-empty image and "4" a non-empty
                // picture list to join the local list; any other type is dropped.
                String advType = bannerAdv.getAdvType();
                if (TextUtils.equals("1", advType)) {
                    mSDKBannerAdv1s.add(bannerAdv);
                }
                if (TextUtils.equals("0", advType)) {//图片
                    if (!TextUtils.isEmpty(bannerAdv.getAdvImage())) {
                        mLocalBannerAdv1s.add(bannerAdv);
                    }
                }
                if (TextUtils.equals("4", advType)) {//多图
                    List<AdvPics> pics = bannerAdv.getAdvPics();
                    if (pics != null && pics.size() > 0) {
                        mLocalBannerAdv1s.add(bannerAdv);
                    }
                }
            }
        }
        // The same split for the second banner set, used by ad rows in odd five-row blocks.
        if (bannerAdvs2 != null && bannerAdvs2.size() > 0) {
            for (BannerAdv bannerAdv : bannerAdvs2) {
                String advType = bannerAdv.getAdvType();
                if (TextUtils.equals("1", advType)) {
                    mSDKBannerAdv2s.add(bannerAdv);
                }
                if (TextUtils.equals("0", advType)) {//图片
                    if (!TextUtils.isEmpty(bannerAdv.getAdvImage())) {
                        mLocalBannerAdv2s.add(bannerAdv);
                    }
                }
                if (TextUtils.equals("4", advType)) {//多图
                    List<AdvPics> pics = bannerAdv.getAdvPics();
                    if (pics != null && pics.size() > 0) {
                        mLocalBannerAdv2s.add(bannerAdv);
                    }
                }
            }
        }
    }


    /**
     * Called by the parent when the sort changes and by pull-to-refresh; it does nothing before
     * initViewModel has run. It reads the shared sortId at the moment of the call.
     */
    public void upDateSort() {
        if (sourceViewModel != null) {
            pageNum = 1;
            sourceViewModel.getDiscoverHotVodList(this.type, CupDiscoverFragment.sortId, pageNum);
        }
    }
}
