/*
 * Shows a paged list of video topics with ad rows woven in. initData rebuilds the ad lists from
 * the global init bean, shows a loading dialog and asks the view model for page pageNum. The
 * LiveData observer closes the dialog, stores the page total, inserts ad rows at every fifth
 * position, and either replaces or appends the adapter data. Pull-to-refresh resets pageNum to 1,
 * while load-more advances it until totalPage is reached. pageNum is shared by the listeners and
 * the observer, so the observer reads the page that was last requested.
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
import com.lorvivo.tv.bean.ChannelVodTopic;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.ui.activity.CupTopicDetailActivity;
import com.lorvivo.tv.ui.adapter.CupChannelVodTopicAdapter;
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

/**
 * 影视专题列表页
 */
public class CupChannelTopicFragment extends BaseLazyFragment {
    private SourceViewModel sourceViewModel;
    private RecyclerView rv_topic_list;
    private SmartRefreshLayout smartRefresh;
    private CupChannelVodTopicAdapter mChannelVodTopicAdapter;
    /**
     * One-based page index; page 1 replaces the list and later pages append to it.
     */
    private int pageNum = 1;
    /**
     * Stays 0 until the first response, so a load-more before then sees no further pages and ends
     * loading.
     */
    private int totalPage =0;
    /**
     * Ad topics split by kind: SDK ads in the first list, and local image or carousel ads in the
     * second.
     */
    private List<InitBean.Advconf.Topic> mSDKBannerAdv1s, mLocalBannerAdv1s;


    public static CupChannelTopicFragment newInstance() {
        return new CupChannelTopicFragment().setArguments();
    }

    public CupChannelTopicFragment setArguments() {
        return this;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_cup_channel_topic;
    }

    @Override
    protected void init() {
        initView();
        initViewModel();
        initData();
    }

    private void initView() {
        smartRefresh = findViewById(R.id.smartRefresh);
        rv_topic_list = findViewById(R.id.rv_topic_list);
        mChannelVodTopicAdapter = new CupChannelVodTopicAdapter();
        rv_topic_list.setAdapter(mChannelVodTopicAdapter);
        rv_topic_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_topic_list.setNestedScrollingEnabled(false);
        // Listeners are attached only after the adapter exists and is set on the list, because
        // addListener registers on both.
        addListener();
    }

    private void addListener() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the observer replace the list instead of appending to
                // it.
                pageNum = 1;
                initData();
                // The refresh animation ends after a 500 ms delay instead of waiting for the
                // response.
                refreshLayout.finishRefresh(500);
            }
        });
        mChannelVodTopicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // More pages remain only while totalPage exceeds pageNum; for example, totalPage 3
                // with pageNum 2 requests page 3, and at pageNum 3 loading ends.
                if (totalPage > pageNum) {
                    mChannelVodTopicAdapter.loadMoreComplete();
                    pageNum = pageNum + 1;
                    // Stays off until the observer turns it back on, so no second request fires
                    // while this page is pending.
                    mChannelVodTopicAdapter.setEnableLoadMore(false);
                    initData();
                } else {
                    mChannelVodTopicAdapter.loadMoreComplete();
                    mChannelVodTopicAdapter.loadMoreEnd(true);
                }
            }
        }, rv_topic_list);


        mChannelVodTopicAdapter.setLoadMoreView(new LoadMoreView());

        mChannelVodTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChannelVodTopic.TopicList topicList = (ChannelVodTopic.TopicList) adapter.getItem(position);
                // Ad rows use the same item class but are told apart by item type, so clicks on
                // them do nothing.
                if (topicList != null && topicList.getItemType() != CupChannelVodTopicAdapter.TYPE_ITEM_AD) {
                    Bundle bundle = new Bundle();
                    // The detail activity receives the topic name and id under the keys title and
                    // topicId.
                    bundle.putString("title", topicList.getTopicName());
                    bundle.putString("topicId", topicList.getTopicId());
                    jumpActivity(CupTopicDetailActivity.class, bundle);
                }

            }
        });

    }

    private void initViewModel() {
        // The early return keeps the view model and its observer from being created a second time.
        if (sourceViewModel != null) return;
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        sourceViewModel.channelVodTopicBeanResult.observe(this, new Observer<ChannelVodTopic>() {
            @Override
            public void onChanged(ChannelVodTopic channelVodTopic) {
                // The dialog is closed before any check, so it goes away on both success and
                // failure.
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (mChannelVodTopicAdapter == null) {
                    return;
                }
                // Turns back on the load-more that the listener switched off before it made the
                // request.
                mChannelVodTopicAdapter.setEnableLoadMore(true);
                if (channelVodTopic == null) {
                    // A null result undoes the increment from load-more, so the next request asks
                    // for the same page again. Page 1 had no increment.
                    if (pageNum > 1) {
                        pageNum = pageNum - 1;
                    }
                    mChannelVodTopicAdapter.loadMoreFail();
                    return;
                }

                // Taken from every response, so the load-more check always compares against the
                // latest total.
                totalPage = NumberUtils.toInt(channelVodTopic.getPageTotal());
                List<ChannelVodTopic.TopicList> topicLists = channelVodTopic.getList();
                if (topicLists != null && topicLists.size() > 0) {
                    int count = topicLists.size();
                    // The loop runs over count + advCount slots because the list grows with each
                    // insert; for a first page of 10 topics, i runs from 0 to 11 and ads go in at
                    // 0, 5 and 10, giving 13 rows.
                    int advCount = count / 5;
                    int totalDataCount = 0;

                    // On later pages, positions continue from the rows already shown, earlier ads
                    // included; with 13 rows shown, the first new ad lands at index 2, since 13 +
                    // 2 = 15.
                    if (pageNum != 1)  {
                        List<ChannelVodTopic.TopicList> shownTopics = mChannelVodTopicAdapter.getData();
                        if (shownTopics != null) {
                            totalDataCount = shownTopics.size();
                        }
                    }

                    // 每 5 条插入一条广告，衔接已有数据的位置
                    for (int i = 0; i < count + advCount; i++) {
                        if ((totalDataCount + i) % 5 == 0) {
                            ChannelVodTopic.TopicList advBean = new ChannelVodTopic.TopicList();
                            advBean.setSDKBannerAdv1s(mSDKBannerAdv1s);
                            advBean.setLocalBannerAdv1s(mLocalBannerAdv1s);
                            advBean.setItemType(CupChannelVodTopicAdapter.TYPE_ITEM_AD);
                            // Each insert shifts the later topics down, so every following index
                            // is checked against the grown list.
                            topicLists.add(i, advBean);
                        }
                    }
                }


                // Page 1 replaces everything shown, which covers pull-to-refresh; other pages are
                // added after the rows already present.
                if (pageNum == 1) {
                    mChannelVodTopicAdapter.setNewData(topicLists);
                } else {
                    mChannelVodTopicAdapter.addData(topicLists);
                }
            }
        });
    }

    private void initData() {
        // The ad lists are rebuilt before every request, so new ad rows take the current ad
        // configuration.
        parseBannerData();
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        // The result comes back through channelVodTopicBeanResult; sourceViewModel must already be
        // set, which init does by calling initViewModel first.
        sourceViewModel.getChannelVodTopic(pageNum);
    }

    private void parseBannerData(){
        InitBean initBean = GlobalVariable.initBean;
        // With no init bean or ad config, it returns before touching the lists, so earlier lists
        // stay as they were, or stay null on the first run.
        if (initBean == null ) return;
        InitBean.Advconf advconf = initBean.getAdvconf();
        if (advconf == null ) return;
        List<InitBean.Advconf.Topic>  listBanner = advconf.getTopic();

        // The same list objects are kept across calls and cleared before each refill.
        if (mSDKBannerAdv1s == null) {
            mSDKBannerAdv1s = new ArrayList<>();
        }else{
            mSDKBannerAdv1s.clear();
        }
        if (mLocalBannerAdv1s == null) {
            mLocalBannerAdv1s = new ArrayList<>();
        }else{
            mLocalBannerAdv1s.clear();
        }

         if ( listBanner != null && listBanner.size() > 0 ){
             for ( InitBean.Advconf.Topic topic : listBanner) {
                 // Type "1" goes to the SDK list; "0" needs a non-empty image and "4" a non-empty
                 // picture list to enter the local list; any other type is dropped.
                 String advType = topic.getAdvType();
                 // 1 SDK 广告
                 if (TextUtils.equals("1", advType)) {
                     mSDKBannerAdv1s.add(topic);
                 }

                 // 0    本地图片
                 if (TextUtils.equals("0", advType) ) {
                     String advImage = topic.getAdvImage();
                     // continue skips only this topic; the later type checks could not match it
                     // anyway, since its type is "0".
                     if ( TextUtils.isEmpty(advImage) ) continue;
                     mLocalBannerAdv1s.add(topic);
                 }

                 // 4    本地轮播
                 if (TextUtils.equals("4", advType) ) {
                     List<AdvPics> advPics = topic.getAdvPics();
                     if ( advPics == null || advPics.size() <= 0 ) continue;
                     mLocalBannerAdv1s.add(topic);
                 }
             }
         }

    }
}
