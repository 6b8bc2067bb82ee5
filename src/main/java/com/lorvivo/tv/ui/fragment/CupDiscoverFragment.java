/*
 * Hosts the discover screen: a horizontal row of sort choices above tabbed pages, with one
 * CupDiscoverCategoryFragment for each video class. init requests the class list; the observer
 * drops classes without an id, loads three fixed sort choices from a JSON literal, sets the static
 * sortId to the first one, and builds the pager and tabs. Every category page reads the static
 * sortId on each request, so a sort click writes it and then asks only the current page to reload.
 * mCurrentCategoryFragment follows page selection through the pager listener.
 */
package com.lorvivo.tv.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.bean.VodClassBean;
import com.lorvivo.tv.ui.adapter.CupDiscoverSortAdapter;
import com.lorvivo.tv.ui.adapter.VpAdapter;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylezo.umeng.helper.TraceEventUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//发现
public class CupDiscoverFragment extends BaseLazyFragment {
    /**
     * Chains the no-op setArguments, so no argument bundle is attached.
     */
    public static CupDiscoverFragment newInstance() {
        return new CupDiscoverFragment().setArguments();
    }

    private RecyclerView rv_vod_class_sort;
    private CupDiscoverSortAdapter mCupDiscoverSortAdapter;
    private ViewPager vp_paper;//VP控件
    private SlidingTabLayout stl_paper;
    private SourceViewModel sourceViewModel;
    /**
     * Static and shared by all category pages, which read it on every request; empty until the
     * class list arrives.
     */
    public static String sortId = "";
    /**
     * Id of the first class left after filtering; set when the tabs are built.
     */
    public String type_pid = "";
    /**
     * Page that receives sort changes; null until the class list has been handled.
     */
    private CupDiscoverCategoryFragment mCurrentCategoryFragment;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_cup_discover;
    }

    @Override
    protected void init() {
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // The same label is used here and on pause to mark the start and end of the page view.
        TraceEventUtils.eventBeginPage(mContext, "发现页");
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        TraceEventUtils.eventEndPage(mContext, "发现页");
    }

    public CupDiscoverFragment setArguments() {
        return this;
    }

    private void initView() {
        stl_paper = findViewById(R.id.stl_paper);
        rv_vod_class_sort = findViewById(R.id.rv_vod_class_sort);
        vp_paper = findViewById(R.id.vp_paper);
        mCupDiscoverSortAdapter = new CupDiscoverSortAdapter();
        rv_vod_class_sort.setAdapter(mCupDiscoverSortAdapter);
        rv_vod_class_sort.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_vod_class_sort.setNestedScrollingEnabled(false);
        addListener();
    }

    private void addListener() {
        mCupDiscoverSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodClassBean.Sort sort = (VodClassBean.Sort) adapter.getItem(position);
                if (sort == null) {
                    return;
                }
                // Picking the active sort again does nothing, so no repeat request is sent.
                if (TextUtils.equals(sortId, sort.getId())) {
                    return;
                }
                sortId = sort.getId();
                mCupDiscoverSortAdapter.setCurrentPosition(position);
                // Only the visible page reloads now; other pages use the new sortId on their next
                // request.
                mCurrentCategoryFragment.upDateSort();
            }
        });
    }

    private void initViewModel() {
        if (sourceViewModel != null) {
            return;
        }
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        sourceViewModel.channelVodClassBeanResult.observe(this, new Observer<VodClassBean>() {
            @Override
            public void onChanged(VodClassBean vodClassBean) {
                if (vodClassBean == null) {
                    return;
                }
                List<VodClassBean.Type> types = vodClassBean.getType();
                if (types == null) {
                    return;
                }
                // Runs backwards so that removing an entry does not shift the entries still to be
                // checked.
                for (int i = types.size() - 1; i >= 0; i--) {
                    VodClassBean.Type type = types.get(i);
                    if (TextUtils.isEmpty(type.getId())) {
                        types.remove(type);
                    }
                }
                // Checked after the filter: types that all lack an id leave no page to show.
                if (types.size() == 0) {
                    return;
                }
                try {
                    Type listType = new TypeToken<List<VodClassBean.Sort>>() {
                    }.getType();
                    // Three fixed sort choices. If parsing or reading the first entry throws, the
                    // sort row and sortId stay as they were and the pages are still built.
                    String sortStr = "[{\"id\":\"hits_day\", \"name\":\"1天\"}, {\"id\":\"hits_week\",\"name\":\"7天\"},{\"id\":\"hits_month\", \"name\":\"30天\"}]";
                    Gson gson = new Gson();
                    List<VodClassBean.Sort> sorts = gson.fromJson(sortStr, listType);
                    mCupDiscoverSortAdapter.setNewData(sorts);
                    sortId = sorts.get(0).getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Titles and pages are built in the order of the filtered types, one for each
                // non-null type, so tab i shows page i.
                String[] titleList = new String[types.size()];
                List<Fragment> fragmentList = new ArrayList<>();
                for (int i = 0; i < types.size(); i++) {
                    VodClassBean.Type type = types.get(i);
                    if (type != null) {
                        titleList[i] = type.getName();
                        CupDiscoverCategoryFragment fragment = CupDiscoverCategoryFragment.newInstance(type.getId());
                        fragmentList.add(fragment);
                    }
                }
                // Pages are held in this fragment's child manager, so they belong to this
                // fragment.
                VpAdapter vpAdapter = new VpAdapter(getChildFragmentManager(), fragmentList);
                if (vp_paper != null) {
                    vp_paper.setAdapter(vpAdapter);
                    //监听
                    vp_paper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // keep sort changes going to the visible category page
                            if (position >= 0 && position < fragmentList.size()) {
                                mCurrentCategoryFragment = (CupDiscoverCategoryFragment) fragmentList.get(position);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                }
                if (stl_paper != null) {
                    // Page 0 becomes the first target of sort changes, and the tab layout's page
                    // callback is called directly for position 0 so its tab shows as selected.
                    type_pid = types.get(0).getId();
                    mCurrentCategoryFragment = (CupDiscoverCategoryFragment) fragmentList.get(0);
                    stl_paper.setViewPager(vp_paper, titleList);
                    stl_paper.onPageSelected(0);
                }
            }
        });
    }

    private void initData() {
        // Only the class list is requested here; each category page requests its own videos.
        sourceViewModel.getChannelVodClass();
    }
}
