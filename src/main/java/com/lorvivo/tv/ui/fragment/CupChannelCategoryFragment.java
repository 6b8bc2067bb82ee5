/*
 * Shows a filterable, paged grid of videos with advertising banners. init builds six horizontal
 * filter rows and a three-column video grid, creates the SourceViewModel with its two observers,
 * then sorts the configured banner ads, shows the top banner and requests the filter options and
 * the first page. Each filter click stores its id in one of the shared filter fields, resets
 * pageNum to 1 and requests the list again. The list observer replaces the grid, with a leading ad
 * item, on page 1 and appends on later pages. The load-more listener and the list observer share
 * pageNum and totalPage to step through pages.
 */
package com.lorvivo.tv.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;

import com.lorvivo.tv.R;
import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.bean.AdvPics;
import com.lorvivo.tv.bean.BannerAdv;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.bean.VodClassBean;
import com.lorvivo.tv.bean.VodListBean;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.ui.activity.CupDetailActivity;
import com.lorvivo.tv.ui.adapter.BannerAdCommonAdapter;
import com.lorvivo.tv.ui.adapter.CupChannelAreaAdapter;
import com.lorvivo.tv.ui.adapter.CupChannelCategoryVodAdapter;
import com.lorvivo.tv.ui.adapter.CupChannelClassAdapter;
import com.lorvivo.tv.ui.adapter.CupChannelLangAdapter;
import com.lorvivo.tv.ui.adapter.CupChannelSortAdapter;
import com.lorvivo.tv.ui.adapter.CupChannelTypeAdapter;
import com.lorvivo.tv.ui.adapter.CupChannelYearAdapter;
import com.lorvivo.tv.ui.tv.widget.LoadMoreView;
import com.lorvivo.tv.util.AdUtils;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.LogUtils;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.ReportEventUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylezo.ad.AdManage;
import com.sylezo.ad.listener.NativeListener;
import com.sylezo.ad.utils.ScreenUtils;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class CupChannelCategoryFragment extends BaseLazyFragment {

    private static final String TAG = "CupChannelCategoryFragm";
    private RelativeLayout layout_banner_container2;
    /**
     * Six horizontal filter rows (type, class, area, year, language, sort) plus the video grid,
     * all bound in initView.
     */
    private RecyclerView rv_vod_class_type, rv_vod_class_class, rv_vod_class_area, rv_vod_class_year, rv_vod_class_lang, rv_vod_class_sort, rv_vod_class_vod;

    private CupChannelTypeAdapter mChannelTypeAdapter;
    private CupChannelClassAdapter mChannelClassAdapter;
    private CupChannelAreaAdapter mChannelAreaAdapter;
    private CupChannelYearAdapter mChannelYearAdapter;
    private CupChannelLangAdapter mChannelLangAdapter;
    private CupChannelSortAdapter mChannelSortAdapter;
    private CupChannelCategoryVodAdapter mChannelCategoryVodAdapter;

    /**
     * Current filter values sent with every list request. Each starts as an empty string, and a
     * filter click handler replaces its own value with the id of the tapped option.
     */
    private String type = "";
    private String type_pid = ""; // 频道分类
    private String area = "";
    private String year = "";
    private String vodClass = "";
    private String lang = "";
    private String sort = "";
    /**
     * Page most recently requested: starts at 1, goes back to 1 on any filter change, is raised by
     * load-more and is lowered again when a response arrives as null.
     */
    private int pageNum = 1;

    /**
     * Page count from the last list response; load-more asks for another page only while this is
     * greater than pageNum.
     */
    private int totalPage = 0;

    private SourceViewModel sourceViewModel;
    /**
     * Ads from the class-list config, split by kind. The "1" lists are attached to the first grid
     * item on page 1; the "2" lists feed the top banner container. parseAdBannerData fills all
     * four.
     */
    private List<BannerAdv> mLocalBannerAdv1s;
    private List<BannerAdv> mSDKBannerAdv1s;

    private List<BannerAdv> mLocalBannerAdv2s;
    private List<BannerAdv> mSDKBannerAdv2s;

    /**
     * Builds the fragment through setArguments, which takes no data and returns the same instance.
     */
    public static CupChannelCategoryFragment newInstance() {
        return new CupChannelCategoryFragment().setArguments();
    }

    /**
     * Returns this so newInstance can chain the call.
     */
    public CupChannelCategoryFragment setArguments() {
        return this;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_cup_channel_category;
    }

    /**
     * Order matters: initView creates the adapters that the observers in initViewModel write to,
     * and initViewModel creates the sourceViewModel that initData uses for its requests.
     */
    @Override
    protected void init() {
        initView();
        initViewModel();
        initData();
    }




    /**
     * Binds every row to its adapter and layout manager, then registers the click and load-more
     * listeners. Nested scrolling is turned off on each row.
     */
    private void initView() {
        layout_banner_container2 = findViewById(R.id.layout_banner_container2);

        rv_vod_class_type = findViewById(R.id.rv_vod_class_type);
        rv_vod_class_class = findViewById(R.id.rv_vod_class_class);
        rv_vod_class_area = findViewById(R.id.rv_vod_class_area);
        rv_vod_class_year = findViewById(R.id.rv_vod_class_year);
        rv_vod_class_lang = findViewById(R.id.rv_vod_class_lang);
        rv_vod_class_sort = findViewById(R.id.rv_vod_class_sort);
        rv_vod_class_vod = findViewById(R.id.rv_vod_class_vod);

        mChannelTypeAdapter = new CupChannelTypeAdapter();
        rv_vod_class_type.setAdapter(mChannelTypeAdapter);
        rv_vod_class_type.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rv_vod_class_type.setNestedScrollingEnabled(false);

        mChannelClassAdapter = new CupChannelClassAdapter();
        rv_vod_class_class.setAdapter(mChannelClassAdapter);
        rv_vod_class_class.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rv_vod_class_class.setNestedScrollingEnabled(false);

        mChannelAreaAdapter = new CupChannelAreaAdapter();
        rv_vod_class_area.setAdapter(mChannelAreaAdapter);
        rv_vod_class_area.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rv_vod_class_area.setNestedScrollingEnabled(false);

        mChannelYearAdapter = new CupChannelYearAdapter();
        rv_vod_class_year.setAdapter(mChannelYearAdapter);
        rv_vod_class_year.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rv_vod_class_year.setNestedScrollingEnabled(false);

        mChannelLangAdapter = new CupChannelLangAdapter();
        rv_vod_class_lang.setAdapter(mChannelLangAdapter);
        rv_vod_class_lang.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rv_vod_class_lang.setNestedScrollingEnabled(false);

        mChannelSortAdapter = new CupChannelSortAdapter();
        rv_vod_class_sort.setAdapter(mChannelSortAdapter);
        rv_vod_class_sort.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rv_vod_class_sort.setNestedScrollingEnabled(false);

        mChannelCategoryVodAdapter = new CupChannelCategoryVodAdapter();
        rv_vod_class_vod.setAdapter(mChannelCategoryVodAdapter);
        // Three spans per row. Ordinary videos take one span each, so three fit side by side.
        V7GridLayoutManager gridLayoutManager = new V7GridLayoutManager(mContext, 3);
        rv_vod_class_vod.setLayoutManager(gridLayoutManager);
        rv_vod_class_vod.setNestedScrollingEnabled(false);

        //广告条目占满一行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The ad item returns 3 and fills a whole row. With the ad at position 0, the
                // videos at positions 1, 2 and 3 make up the next row.
                VodListBean.VodBean item = mChannelCategoryVodAdapter.getItem(position);
                if (item != null) {
                    int itemType = item.getItemType();
                    if (itemType == CupChannelCategoryVodAdapter.TYPE_ITEM_AD) {
                        return 3;
                    }
                }
                return 1;
            }
        });
        addListener();
    }

    /**
     * The six filter handlers share one pattern: skip a null item, skip re-tapping the option
     * already selected so no duplicate request goes out, store the new id, restart at page 1 and
     * request, then move the highlight.
     */
    private void addListener() {
        //频道分类，点击事件
        mChannelTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodClassBean.Type item = (VodClassBean.Type) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                String id = item.getId();
                // TextUtils.equals treats two nulls as equal, so an option with a null id is
                // ignored while the stored value is also null.
                if (TextUtils.equals(type_pid, id)) {
                    return;
                }
                type_pid = id;
                // A filter change must restart at page 1 so that the list observer replaces the
                // grid instead of appending to results from the old filter.
                pageNum = 1;
                sourceViewModel.getChannelVodList(type, type_pid, vodClass, area, year, lang, sort, pageNum);
                // The highlight moves right after the request is sent, before any response
                // arrives.
                mChannelTypeAdapter.setCurrentPosition(position);
            }
        });
        // vod 影片类型
        mChannelClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodClassBean.Class item = (VodClassBean.Class) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                String id = item.getId();
                if (TextUtils.equals(vodClass, id)) {
                    return;
                }
                vodClass = id;
                pageNum = 1;
                sourceViewModel.getChannelVodList(type, type_pid, vodClass, area, year, lang, sort, pageNum);
                mChannelClassAdapter.setCurrentPosition(position);
            }
        });
        //地区点击事件
        mChannelAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodClassBean.Area item = (VodClassBean.Area) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                String id = item.getId();
                if (TextUtils.equals(area, id)) {
                    return;
                }
                area = id;
                pageNum = 1;
                sourceViewModel.getChannelVodList(type, type_pid, vodClass, area, year, lang, sort, pageNum);
                mChannelAreaAdapter.setCurrentPosition(position);
            }
        });
        //年份点击事件
        mChannelYearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodClassBean.Year item = (VodClassBean.Year) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                String id = item.getId();
                if (TextUtils.equals(year, id)) {
                    return;
                }
                year = id;
                pageNum = 1;
                sourceViewModel.getChannelVodList(type, type_pid, vodClass, area, year, lang, sort, pageNum);
                mChannelYearAdapter.setCurrentPosition(position);
            }
        });
        //语言点击事件
        mChannelLangAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodClassBean.Lang item = (VodClassBean.Lang) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                String id = item.getId();
                if (TextUtils.equals(lang, id)) {
                    return;
                }
                lang = id;
                pageNum = 1;
                sourceViewModel.getChannelVodList(type, type_pid, vodClass, area, year, lang, sort, pageNum);
                mChannelLangAdapter.setCurrentPosition(position);
            }
        });
        //排序点击事件
        mChannelSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodClassBean.Sort item = (VodClassBean.Sort) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                String id = item.getId();
                if (TextUtils.equals(sort, id)) {
                    return;
                }
                sort = id;
                pageNum = 1;
                sourceViewModel.getChannelVodList(type, type_pid, vodClass, area, year, lang, sort, pageNum);
                mChannelSortAdapter.setCurrentPosition(position);
            }
        });
        //影视列表点击事件
        mChannelCategoryVodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodListBean.VodBean item = (VodListBean.VodBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                int itemType = item.getItemType();
                // The ad item has no video behind it, so tapping it does nothing here.
                if (itemType == CupChannelCategoryVodAdapter.TYPE_ITEM_AD) {
                    return;
                }
                // The detail screen receives the video id under the key "id".
                String vodId = item.getVodId();
                Bundle bundle = new Bundle();
                bundle.putString("id", vodId);
                jumpActivity(CupDetailActivity.class, bundle);
            }
        });
        // 加载更多
        mChannelCategoryVodAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: totalPage 5 and pageNum 2 asks for page 3, while totalPage 3 and
                // pageNum 3 ends paging.
                if (totalPage > pageNum) {
                    mChannelCategoryVodAdapter.loadMoreComplete();
                    pageNum++;
                    // Turns load-more off so scrolling cannot send a second request for the same
                    // page; the list observer turns it back on when the response comes in.
                    mChannelCategoryVodAdapter.setEnableLoadMore(false);
                    sourceViewModel.getChannelVodList(type, type_pid, vodClass, area, year, lang, sort, pageNum);
                } else {
                    mChannelCategoryVodAdapter.loadMoreComplete();
                    // No pages remain, so the adapter is told that loading has reached its end.
                    mChannelCategoryVodAdapter.loadMoreEnd(true);
                }
            }
        }, rv_vod_class_vod);
        // Custom footer view shown while the next page is loading.
        mChannelCategoryVodAdapter.setLoadMoreView(new LoadMoreView());
    }

    //初始化 viewModel
    private void initViewModel() {
        // Returns early once the view model exists, so a second call does not create it again or
        // register the observers twice.
        if (null != sourceViewModel) {
            return;
        }
        // Scoped to this fragment, so the view model and its LiveData last as long as the fragment
        // does.
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        //获取channel分类列表 结果
        sourceViewModel.channelVodClassBeanResult.observe(this, new Observer<VodClassBean>() {
            @Override
            public void onChanged(VodClassBean vodClassBean) {
                // A null result leaves the filter rows as they were.
                if (vodClassBean == null) {
                    return;
                }
                // Each filter row gets its list of options from the same response.
                List<VodClassBean.Type> type = vodClassBean.getType();
                mChannelTypeAdapter.setNewData(type);

                List<VodClassBean.Class> classX = vodClassBean.getClassX();
                mChannelClassAdapter.setNewData(classX);

                List<VodClassBean.Area> area = vodClassBean.getArea();
                mChannelAreaAdapter.setNewData(area);

                List<VodClassBean.Year> year = vodClassBean.getYear();
                mChannelYearAdapter.setNewData(year);

                List<VodClassBean.Lang> lang = vodClassBean.getLang();
                mChannelLangAdapter.setNewData(lang);

                List<VodClassBean.Sort> sort = vodClassBean.getSort();
                mChannelSortAdapter.setNewData(sort);
            }
        });
        //获取 vod影视列表 结果
        sourceViewModel.channelVodListBeanResult.observe(this, new Observer<VodListBean>() {
            @Override
            public void onChanged(VodListBean vodListBean) {
                // The loading dialog opened in initData closes on any list result, null included.
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (mChannelCategoryVodAdapter == null) {
                    return;
                }
                // Re-enables the load-more that was turned off when the request was sent.
                mChannelCategoryVodAdapter.setEnableLoadMore(true);
                if (vodListBean == null) {
                    // Undoes the increment made by load-more, so the next load-more asks for the
                    // same page again.
                    pageNum--;
                    mChannelCategoryVodAdapter.loadMoreFail();
                    return;
                }
                String pageTotal = vodListBean.getPageTotal();
                // The page total comes as a string and is parsed with NumberUtils.toInt.
                totalPage = NumberUtils.toInt(pageTotal);
                //判断是不是首页 1，填充广告数据
                //1.获取影片列表数据
                List<VodListBean.VodBean> list = vodListBean.getList();
                //2.判断当前 页码是第一页
                if (pageNum == 1) {
                    // Page 1 gets one synthetic item of ad type carrying the "1" ad lists. It is
                    // put at index 0, so it takes the full top row through the span lookup, and
                    // the grid is replaced. Any other page is appended after the rows already
                    // shown.
                    VodListBean.VodBean vodBean = new VodListBean.VodBean();
                    vodBean.setLocalClasslistBannerAdv1s(mLocalBannerAdv1s);
                    vodBean.setSDKClasslistBannerAdv1s(mSDKBannerAdv1s);
                    vodBean.setItemType(CupChannelCategoryVodAdapter.TYPE_ITEM_AD);
                    //插入处理之后的影片列表
                    list.add(0, vodBean);
                    mChannelCategoryVodAdapter.setNewData(list);
                }else{
                    //将影片列表追加到集合中
                    mChannelCategoryVodAdapter.addData(list);
                }
            }
        });
    }

    //加载数据
    private void initData() {
        //初始化广告数据
        parseAdBannerData();
        //显示广告
        showAdBannerView();
        //加载对话框
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        //获取 频道列表 的分类列表
        sourceViewModel.getChannelVodClass();
        //获取 频道列表 的影片列表
        sourceViewModel.getChannelVodList(type, type_pid, vodClass, area, year, lang, sort, pageNum);
    }

    //配置广告数据
    private void parseAdBannerData() {
        // Reads the class-list ad config from the global init data. If the data, its ad config or
        // the class list is missing, the method returns before the four lists are created, and
        // they stay null.
        InitBean initBean = GlobalVariable.initBean;
        if (initBean == null) {
            return;
        }
        InitBean.Advconf advconf = initBean.getAdvconf();
        if (advconf == null) {
            return;
        }
        InitBean.Advconf.Classlist classlist = advconf.getClasslist();
        if (classlist == null) {
            return;
        }
        List<BannerAdv> bannerAdv1 = classlist.getBannerAdv1();
        List<BannerAdv> bannerAdv2 = classlist.getBannerAdv2();
        // Each list is created on first use and cleared on later calls, so repeated parsing does
        // not add duplicate ads.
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
        //保存数据
        if (bannerAdv1 != null && bannerAdv1.size() > 0) {
            // Sorting rule: type "1" goes to the SDK list, type "0" goes to the local list only
            // with a non-empty image, and type "4" goes to the local list only with at least one
            // picture. Any other type is dropped.
            for (BannerAdv bannerAdv : bannerAdv1) {
                String advType = bannerAdv.getAdvType();
                //sdk广告
                if (TextUtils.equals("1", advType)) {
                    mSDKBannerAdv1s.add(bannerAdv);
                }
                //自定义广告
                if (TextUtils.equals("0", advType)) {
                    String advImage = bannerAdv.getAdvImage();
                    if (!TextUtils.isEmpty(advImage)) {
                        mLocalBannerAdv1s.add(bannerAdv);
                    }
                }
                //本地轮播
                if (TextUtils.equals("4", advType)) {
                    List<AdvPics> advPics = bannerAdv.getAdvPics();
                    if (advPics != null && advPics.size() > 0) {
                        mLocalBannerAdv1s.add(bannerAdv);
                    }
                }
            }
        }
        // Same sorting as the first group, applied to the ads for the top banner container.
        if (bannerAdv2 != null && bannerAdv2.size() > 0) {
            for (BannerAdv bannerAdv : bannerAdv2) {
                String advType = bannerAdv.getAdvType();
                //sdk广告
                if (TextUtils.equals("1", advType)) {
                    mSDKBannerAdv2s.add(bannerAdv);
                }
                //自定义广告
                if (TextUtils.equals("0", advType)) {
                    String advImage = bannerAdv.getAdvImage();
                    if (!TextUtils.isEmpty(advImage)) {
                        mLocalBannerAdv2s.add(bannerAdv);
                    }
                }
                //本地轮播
                if (TextUtils.equals("4", advType)) {
                    List<AdvPics> advPics = bannerAdv.getAdvPics();
                    if (advPics != null && advPics.size() > 0) {
                        mLocalBannerAdv2s.add(bannerAdv);
                    }
                }
            }
        }
    }

    //加载显示广告
    private void showAdBannerView() {
        // When AdUtils.isSdkAd() is true, the SDK banner is used. Otherwise a local banner is
        // shown if one exists, and the SDK banner is used as a fallback.
        if (AdUtils.isSdkAd()) {
            //显示 sdk 广告
            handleSdkAdBannerView();
        } else {
            //没有自定义广告时显示 sdk 广告
            if (mLocalBannerAdv2s == null || mLocalBannerAdv2s.size() == 0) {
                //显示Sdk广告
                handleSdkAdBannerView();
            } else {
                //显示自定义广告
                handleLocalAdBannerView();
            }
        }
    }

    //显示本地广告
    private void handleLocalAdBannerView() {
        // Only the first local ad in the "2" list is shown.
        if (mLocalBannerAdv2s == null || mLocalBannerAdv2s.size() == 0) {
            return;
        }
        final BannerAdv bannerAdv = mLocalBannerAdv2s.get(0);
        BannerAdv.AdvSize advSize = bannerAdv.getAdvSize();
        String height = null;
        String width = null;
        if (advSize != null) {
            height = advSize.getHeight();
            width = advSize.getWidth();
        }
        // Built from that ad: its pictures for type "4", or one picture made from its image and
        // link for type "0".
        final List<AdvPics> advPicsList = new ArrayList<>();
        final String advType = bannerAdv.getAdvType();
        final String advId = bannerAdv.getAdvId();
        //如果是 自定义轮播广告
        if (TextUtils.equals("4", advType)) {
            // Type "4" ads reached this list only if they had at least one picture, so the
            // carousel has at least one page.
            advPicsList.addAll(bannerAdv.getAdvPics());
        } else if (TextUtils.equals("0", advType)) {
            //如果是 自定义单独广告
            String advImage = bannerAdv.getAdvImage();
            String advLink = bannerAdv.getAdvLink();
            // A single ad is wrapped as one AdvPics so that the same banner adapter and click
            // handling serve both types.
            AdvPics advPics = new AdvPics();
            advPics.setLink(advLink);
            advPics.setImage(advImage);
            advPicsList.add(advPics);
        }
        // Any other type leaves the list empty, and nothing is shown.
        if (advPicsList.size() == 0) {
            return;
        }
        // Inflated without a parent; the container's layout params are applied when it is added
        // below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ad_banner_local_container, null);
        Banner banner = view.findViewById(R.id.adv_banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int heightAdv = NumberUtils.toInt(height);
        // Height scales with the screen width. With no usable width it uses the ratio 240/1036,
        // e.g. a screen width of 1920 gives 1920*240/1036 = 444 in integer division. With a size
        // of 800x200 it keeps the ad's ratio, e.g. 200*1920/800 = 480.
        int widthAdv = NumberUtils.toInt(width);
        //如果没有宽度数据
        if (widthAdv <= 0) {
            //适配高度
            layoutParams.height = screenWidth * 240 / 1036;
        } else {
            layoutParams.height = heightAdv * screenWidth / widthAdv;
        }
        layoutParams.width = screenWidth;
        banner.setLayoutParams(layoutParams);

        //设置advImage adapter
        banner.setAdapter(new BannerAdCommonAdapter(mContext, advPicsList));
        // After the transformer, the remaining setup sets the scroll and loop speeds and ties the
        // banner to mContext's lifecycle, which requires mContext to be a LifecycleOwner.
        // Auto-loop and swiping are turned on only when there is more than one picture.
        banner.addPageTransformer(new CompositePageTransformer());
        //设置滚动速度 毫秒
        banner.setScrollTime(300);
        //设置轮播时间 毫秒
        banner.setLoopTime(5000);
        //设置当前生命周期
        banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
        //是否支持循环 若大于1 则开启
        banner.isAutoLoop(advPicsList.size() > 1);
        //如果 banner只有一张图片，不能滑动
        banner.setUserInputEnabled(advPicsList.size() > 1);
        //banner 点击 监听
        banner.setOnBannerListener(new OnBannerListener<AdvPics>() {
            @Override
            public void OnBannerClick(AdvPics data, int position) {
                // A null picture is ignored, with no report and no link opened.
                if (data == null) {
                    return;
                }
                //进行数据上传
                if (TextUtils.equals("4", advType)) {
                    // Clicks are reported with event "2" only for type "4" carousels, using the
                    // picture's own id.
                    String id = data.getId();
                    ReportEventUtils.reportAdvLog(advId, id,"2");
                }
                // The link opens in a browser; a picture with an empty link is reported but opens
                // nothing.
                String link = data.getLink();
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                FuncRouterUtils.openBrowser(mContext, link);
            }
        });
        //banner 滑动监听
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.d(TAG, "onPageScrolled  position: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d(TAG, "onPageSelected position: " + position);
                //进行数据上传
                AdvPics advPics = advPicsList.get(position);
                // Every page selection is reported as a display with event "1", for either ad
                // type, using the picture id at that position.
                String id = advPics.getId();
                ReportEventUtils.reportAdvLog(advId, id,"1");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.d(TAG, "onPageScrollStateChanged state: " + state);
            }
        });
        // Fills the container's width, with height from the content, whose banner height was set
        // above.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_banner_container2.addView(view, layoutParams1);
        //进行数据上传
        if (TextUtils.equals("4", advType)) {
            // The first picture of a carousel is reported as shown once the banner is added to the
            // container.
            String id = advPicsList.get(0).getId();
            ReportEventUtils.reportAdvLog(advId, id,"1");
        }
    }

    /**
     * 加载显示 sdk广告
     */
    private void handleSdkAdBannerView() {
        // Only the first SDK ad in the "2" list is used; with none, nothing is shown.
        if (mSDKBannerAdv2s == null || mSDKBannerAdv2s.size() == 0) {
            return;
        }
        BannerAdv bannerAdv = mSDKBannerAdv2s.get(0);
        String advAdpid = bannerAdv.getAdvAdpid();
        BannerAdv.AdvSize advSize = bannerAdv.getAdvSize();
        // Width and height stay 0 when the ad has no size entry.
        int width = 0;
        int height = 0;
        if (advSize != null) {
            width = NumberUtils.toInt(advSize.getWidth());
            height = NumberUtils.toInt(advSize.getHeight());
        }
        // A show type of 1 sets showBottom to true. Any other value, unparsable text included,
        // leaves it false.
        int advShowType = NumberUtils.toInt(bannerAdv.getAdvShowType());
        boolean showBottom = false;
        if (advShowType == 1) {
            showBottom = true;
        }
        // The SDK places the banner in the same container used for local banners. The listener's
        // callbacks are all empty, so load failures and clicks have no effect here.
        AdManage.showBannerAd(mContext, advAdpid, layout_banner_container2, width, height, showBottom, false, new NativeListener() {
            @Override
            public void onAdStartRequest() {

            }

            @Override
            public void onAdFailed(int code, String message) {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {

            }
        });
    }
}
