/*
 * Builds a two-tab paging screen. Once lazy init runs, it looks up a sliding tab strip and a
 * ViewPager. It fills the pager with a topic-list fragment and a category fragment through an
 * adapter on the child fragment manager, then binds the tab strip to the pager with matching
 * titles. Resume and pause report page-begin and page-end events under one page label, so those
 * two calls stay paired.
 */
package com.lorvivo.tv.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseLazyFragment;
import com.lorvivo.tv.ui.adapter.VpAdapter;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.sylezo.umeng.helper.TraceEventUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 影视专题分类主页
 */
public class CupChannelFragment extends BaseLazyFragment {

    private SourceViewModel sourceViewModel;


    private SlidingTabLayout stl_paper;
    private ViewPager vp_paper;

    public static CupChannelFragment newInstance() {
        return new CupChannelFragment().setArguments();
    }

    public CupChannelFragment setArguments() {
        return this;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_cup_channel;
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
        // The label must match the one passed to eventEndPage in onFragmentPause so that begin and
        // end pair up.
        TraceEventUtils.eventBeginPage(mContext, "频道页");
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        TraceEventUtils.eventEndPage(mContext, "频道页");
    }

    private void initView() {
        stl_paper = findViewById(R.id.stl_paper);
        vp_paper = findViewById(R.id.vp_paper);
    }

    private void initData() {
        // Titles are positional: index 0 labels the first fragment added below and index 1 labels
        // the second, so both lists must keep the same order and length.
        String[] titles = new String[]{
                "影视专题",
                "影视分类"
        };
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CupChannelTopicFragment.newInstance());
        fragments.add(CupChannelCategoryFragment.newInstance());
        // The child fragment manager is used because the pages are nested inside this fragment,
        // which ties their lifecycle to it rather than to the activity.
        VpAdapter paperAdapter = new VpAdapter(getChildFragmentManager(), fragments);
        if (vp_paper != null) {
            vp_paper.setAdapter(paperAdapter);
            vp_paper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        if (stl_paper != null) {
            // The strip is bound after the adapter is set, so it sees the pages; it takes its tab
            // labels from titles.
            stl_paper.setViewPager(vp_paper, titles);
            // Selects tab 0 so the strip's highlight starts in step with the pager's first page.
            stl_paper.onPageSelected(0);
        }
    }

    private void initViewModel() {

    }

}
