/*
 * Shows one home-tab category page with a banner carousel, a horizontal topic row and a vertical
 * list of modules with ad rows mixed in. init() gets the category, builds the views, registers
 * LiveData observers on a SourceViewModel and then asks it for slideshow and topic-index data. The
 * results arrive in those observers, which fill the three adapters. Ad entries from the global
 * init config are sorted into two groups that parseAdParams fills before each request, and the
 * topic observer uses them alternately when it builds ad rows. Pull-to-refresh repeats the data
 * step, and the category's name plus id is the page key for begin/end tracking.
 */
package com.lorvivo.tv.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;

import com.lorvivo.tv.R;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.bean.AdvPics;
import com.lorvivo.tv.bean.BannerAdv;
import com.lorvivo.tv.bean.HomeBean;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.bean.SlideshowBean;
import com.lorvivo.tv.bean.TopicIndexListBean;
import com.lorvivo.tv.ui.activity.CupDetailActivity;
import com.lorvivo.tv.ui.activity.CupTopicDetailActivity;
import com.lorvivo.tv.ui.adapter.BannerHomeAdapter;
import com.lorvivo.tv.ui.adapter.CupCommonModuleListAdapter;
import com.lorvivo.tv.ui.adapter.HomeTopicVodAdapter;
import com.lorvivo.tv.util.FastClickCheckUtil;
import com.lorvivo.tv.util.HawkConfig;
import com.lorvivo.tv.util.LogUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.sylezo.umeng.helper.TraceEventUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CupCommonModuleListFragment extends BaseLazyFragment implements View.OnClickListener {
    private static final String TAG = "CupCommonModuleListFrag";
    /**
     * The type's id and name are also kept in the Fragment argument Bundle, so a page that the
     * system recreates with the no-argument constructor gets its type back in init().
     */
    public static CupCommonModuleListFragment newInstance(HomeBean.Type type) {
        return new CupCommonModuleListFragment().setArguments(type);
    }

    private HomeBean.Type mType;

    /**
     * Returns this so newInstance can chain it. It also calls Fragment.setArguments(Bundle).
     */
    public CupCommonModuleListFragment setArguments(HomeBean.Type type) {
        this.mType = type;
        Bundle args = new Bundle();
        args.putString("id", type.getId());
        args.putString("name", type.getName());
        setArguments(args);
        return this;
    }

    /**
     * Starts page tracking under name followed by id, so a type named "News" with id "5" gives the
     * key "News5". onFragmentPause ends the same key.
     */
    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        if (mType != null) {
            TraceEventUtils.eventBeginPage(mContext, mType.getName() + mType.getId());
        }
    }

    /**
     * Topic row, filled only when the topic list is non-empty and hidden otherwise.
     */
    public RecyclerView rv_topic_list;
    public RecyclerView rv_model_list;
    public HomeTopicVodAdapter mHomeTopicVodAdapter;
    public CupCommonModuleListAdapter mCupCommonModuleListAdapter;
    private SmartRefreshLayout smartRefresh;
    /**
     * The same list object is handed to BannerHomeAdapter, so the slideshow observer refills it in
     * place rather than replacing it.
     */
    private List<SlideshowBean> bannerImageBeanList = new ArrayList<>();
    private Banner banner;
    private BannerHomeAdapter mBannerHomeAdapter ;
    private SourceViewModel sourceViewModel;


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_cup_common_model_list;
    }

    @Override
    protected void init() {
        // mType is null when the system recreated the page through the no-argument constructor, so
        // it is rebuilt from the Bundle that setArguments(HomeBean.Type) wrote.
        if (mType == null && getArguments() != null) {
            mType = new HomeBean.Type();
            mType.setId(getArguments().getString("id"));
            mType.setName(getArguments().getString("name"));
        }
        // Order matters: the observers use the adapters created in initView, and initData calls
        // sourceViewModel, which is null until initViewModel runs.
        initView();
        initViewModel();
        initData();
    }

    private void initView() {
        smartRefresh = findViewById(R.id.smartRefresh);
        banner = findViewById(R.id.banner);
        rv_topic_list = findViewById(R.id.rv_topic_list);
        rv_model_list = findViewById(R.id.rv_model_list);
        mHomeTopicVodAdapter = new HomeTopicVodAdapter();
        mCupCommonModuleListAdapter = new CupCommonModuleListAdapter();
        rv_topic_list.setAdapter(mHomeTopicVodAdapter);
        rv_topic_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rv_model_list.setAdapter(mCupCommonModuleListAdapter);
        rv_model_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Data arrives later through the slideshow observer, so the adapter starts with the empty
        // shared list.
        mBannerHomeAdapter = new BannerHomeAdapter(getActivity(), bannerImageBeanList);
        banner.setAdapter(mBannerHomeAdapter);
        // Binding the banner to this fragment's lifecycle lets the banner start and stop with the
        // page.
        banner.addBannerLifecycleObserver(CupCommonModuleListFragment.this);//生命周期绑定
        banner.setIndicator(new RectangleIndicator(getActivity()));//线性指示器
        //设置viewPager 效果
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();

        // The composite transformer is added with no transformers in it.
        banner.addPageTransformer(compositePageTransformer);
        banner.setScrollTime(300);
        banner.setOnBannerListener(new OnBannerListener<SlideshowBean>() {
            @Override
            public void OnBannerClick(SlideshowBean bean, int position) {
                // Slides with no vodId do nothing on click; the others open CupDetailActivity with
                // the id under "id".
                if (bean == null) {
                    return;
                }
                String vodId = bean.getVodId();
                if (TextUtils.isEmpty(vodId)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", vodId);
                jumpActivity(CupDetailActivity.class, bundle);

            }
        });

        addListener();
    }

    private void initViewModel() {
        // Guards against registering a second set of observers if the method runs again.
        if (sourceViewModel != null) return;
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        //获取轮播数据
        sourceViewModel.slideShowBeanList.observe(this, new Observer<List<SlideshowBean>>() {
            @Override
            public void onChanged(List<SlideshowBean> slideshowBeanList) {
                if (slideshowBeanList == null) {
                    return;
                }
                // Clearing and refilling keeps bannerImageBeanList the same object the adapter was
                // built with.
                if (bannerImageBeanList == null) {
                    bannerImageBeanList = new ArrayList<>();
                } else {
                    bannerImageBeanList.clear();
                }
                bannerImageBeanList.addAll(slideshowBeanList);
                mBannerHomeAdapter.setDatas(bannerImageBeanList);
            }
        });
        //获取专题数据
        sourceViewModel.topicIndexListBeanResult.observe(this, new Observer<TopicIndexListBean>() {
            @Override
            public void onChanged(TopicIndexListBean indexListBean) {
                if (indexListBean == null) {
                    return;
                }
                List<TopicIndexListBean.Topic> topic = indexListBean.getTopic();
                // Hides the topic row when the response has no topics, so an empty strip takes no
                // space.
                if (mHomeTopicVodAdapter != null && topic != null && topic.size() > 0) {
                    rv_topic_list.setVisibility(View.VISIBLE);
                    mHomeTopicVodAdapter.setNewData(topic);
                } else {
                    rv_topic_list.setVisibility(View.GONE);
                }
                List<TopicIndexListBean.Index> list = indexListBean.getList();
                // With no module entries the list adapter keeps its previous data.
                if (list == null || list.size() == 0) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    TopicIndexListBean.Index index = list.get(i);
                    if (index == null) {
                        continue;
                    }
                    // Maps "style1".."style6" to item types 2..7. Item type 1 is reserved for ad
                    // rows; any other or a missing style keeps its existing type.
                    String topicApptpl = index.getTopicApptpl();
                    if (topicApptpl == null) {
                        continue;
                    }
                    switch (topicApptpl) {
                        case "style1":
                            index.setItemType(CupCommonModuleListAdapter.TYPE_ITEM_STYLE_1);
                            break;
                        case "style2":
                            index.setItemType(CupCommonModuleListAdapter.TYPE_ITEM_STYLE_2);
                            break;
                        case "style3":
                            index.setItemType(CupCommonModuleListAdapter.TYPE_ITEM_STYLE_3);
                            break;
                        case "style4":
                            index.setItemType(CupCommonModuleListAdapter.TYPE_ITEM_STYLE_4);
                            break;
                        case "style5":
                            index.setItemType(CupCommonModuleListAdapter.TYPE_ITEM_STYLE_5);
                            break;
                        case "style6":
                            index.setItemType(CupCommonModuleListAdapter.TYPE_ITEM_STYLE_6);
                            break;
                    }
                }
                // 每隔 4 项插入一条广告，两组广告交替使用
                for (int i = 0; i < list.size(); i++) {
                    if (i % 4 == 0) {
                        int adGroup = (i / 4) % 2;
                        if (adGroup == 0) {
                            TopicIndexListBean.Index index = new TopicIndexListBean.Index();
                            // The ad row holds references to the field lists, which parseAdParams
                            // clears and refills on the next refresh.
                            index.setSDKBannerAdv1s(mSDKBannerAdv1s);
                            index.setLocalBannerAdv1s(mLocalBannerAdv1s);
                            index.setItemType(CupCommonModuleListAdapter.TYPE_ITEM_AD);
                            list.add(i, index);
                        } else {
                            TopicIndexListBean.Index index = new TopicIndexListBean.Index();
                            index.setSDKBannerAdv1s(mSDKBannerAdv2s);
                            index.setLocalBannerAdv1s(mLocalBannerAdv2s);
                            index.setItemType(CupCommonModuleListAdapter.TYPE_ITEM_AD);
                            list.add(i, index);
                        }
                    }
                }
                LogUtils.d(TAG, "getTopicIndexList   4   ---  type:****");
                mCupCommonModuleListAdapter.setNewData(list);
            }
        });
    }

    private void initData() {
        parseAdParams();
        // The id "101" is sent to both requests as "0"; any other id is sent as it stands.
        String id = mType.getId();
        if (Objects.equals(mType.getId(), "101")) {
            id = "0";
        }
        // Both calls only start requests; their results come back through the observers registered
        // in initViewModel.
        initSlidShowData(id);
        initTopic(id);
    }

    /**
     * Group 1 and group 2 each have an SDK list and a local list. The topic observer pairs group 1
     * with even ad slots and group 2 with odd ones.
     */
    private List<BannerAdv> mSDKBannerAdv1s,mLocalBannerAdv1s,mSDKBannerAdv2s,mLocalBannerAdv2s;
    private void parseAdParams() {
        InitBean initBean = GlobalVariable.initBean;
        // If any level of the config is missing, the method returns before touching the lists.
        // They keep their earlier contents, or stay null on the first call.
        if (initBean == null) {
            return;
        }
        InitBean.Advconf advconf = initBean.getAdvconf();
        if (advconf == null) {
            return;
        }
        InitBean.Advconf.TopicIndexList topicIndexList = advconf.getTopicIndexList();
        if (topicIndexList == null) {
            return;
        }
        List<BannerAdv> bannerAdv1s = topicIndexList.getBannerAdv1();
        List<BannerAdv> bannerAdv2s = topicIndexList.getBannerAdv2();
        // Each list is reused and cleared, so a refresh replaces the earlier ads instead of adding
        // to them.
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
        // Entries are sorted by advType: "1" goes to the SDK list; "0" goes to the local list only
        // with a non-empty image; "4" goes to the local list only with at least one picture. Any
        // other type is dropped.
        if (bannerAdv1s != null && bannerAdv1s.size() > 0) {
            for (BannerAdv bannerAdv1 : bannerAdv1s) {
                String advType = bannerAdv1.getAdvType();
                if (TextUtils.equals("1", advType)) {
                    mSDKBannerAdv1s.add(bannerAdv1);
                }
                if (TextUtils.equals("0", advType)) {
                    String advImage = bannerAdv1.getAdvImage();
                    if (!TextUtils.isEmpty(advImage)) {
                        mLocalBannerAdv1s.add(bannerAdv1);
                    }
                }
                if (TextUtils.equals("4", advType)) {
                    List<AdvPics> advPics = bannerAdv1.getAdvPics();
                    if (advPics != null && advPics.size() > 0) {
                        mLocalBannerAdv1s.add(bannerAdv1);
                    }
                }

            }
        }
        // Group 2 is sorted by the same advType rules as group 1.
        if (bannerAdv2s != null && bannerAdv2s.size() > 0) {
            for (BannerAdv bannerAdv2 : bannerAdv2s) {
                String advType = bannerAdv2.getAdvType();
                if (TextUtils.equals("1", advType)) {
                    mSDKBannerAdv2s.add(bannerAdv2);
                }
                if (TextUtils.equals("0", advType)) {
                    String advImage = bannerAdv2.getAdvImage();
                    if (!TextUtils.isEmpty(advImage)) {
                        mLocalBannerAdv2s.add(bannerAdv2);
                    }
                }
                if (TextUtils.equals("4", advType)) {
                    List<AdvPics> advPics = bannerAdv2.getAdvPics();
                    if (advPics != null && advPics.size() > 0) {
                        mLocalBannerAdv2s.add(bannerAdv2);
                    }
                }

            }
        }
    }

    private void initSlidShowData(String type) {
        sourceViewModel.getSlideShow(type);
    }


    private void addListener() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-reads the ad config and asks for both data sets again. The new results
                // replace the adapters' data through the same observers.
                initData();
                // The 500 ms delay closes the refresh header on a timer and does not wait for the
                // responses.
                refreshLayout.finishRefresh(500);
            }
        });

        mHomeTopicVodAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the topic detail with the topic's name as "title" and its id as "topicId".
            TopicIndexListBean.Topic item = (TopicIndexListBean.Topic) adapter.getItem(position);
            if (item == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", item.getTopicName());
            bundle.putString("topicId", item.getTopicId());
            jumpActivity(CupTopicDetailActivity.class, bundle);

        });
    }

    /**
     * 获取专题信息
     */
    private void initTopic(String type) {
        sourceViewModel.getTopicIndexList(type);
    }

    @Override
    public void onClick(View v) {
        // Clears the shared HawkConfig.hotVodDelete flag before FastClickCheckUtil checks the
        // view.
        HawkConfig.hotVodDelete = false;
        FastClickCheckUtil.check(v);

    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        if (mType != null) {
            TraceEventUtils.eventEndPage(mContext, mType.getName() + mType.getId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
