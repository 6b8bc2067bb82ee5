/*
 * Hosts two notice lists as tabs: a ViewPager holds a message fragment and a system fragment, and
 * a SlidingTabLayout shows their titles. init sets the status bar, finds the views with a fixed
 * title and a back handler, and initData then builds the pager adapter and binds the tab strip to
 * it. Tab titles and pages are matched by position.
 */
package com.lorvivo.tv.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.ui.adapter.VpAdapter;
import com.lorvivo.tv.ui.fragment.CupNoticeMsgFragment;
import com.lorvivo.tv.ui.fragment.CupNoticeSystemFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CupNoticeCenterActivity extends BaseActivity {

    private RelativeLayout layout_back;
    private TextView tv_title;
    private SlidingTabLayout stl_paper;
    private ViewPager vp_paper;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_notice_center;
    }

    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);

        initParams();
        initView();
        initViewModel();

        initData();
    }

    private void initParams() {
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        intent.getExtras();
    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        stl_paper = findViewById(R.id.stl_paper);
        vp_paper = findViewById(R.id.vp_paper);

        // Fixed heading for this screen, not taken from the intent.
        tv_title.setText("通知中心");

        addListener();
    }

    private void addListener(){
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViewModel() {

    }



    private void initData() {
        // Titles line up by index with fragmentList below, so adding a tab means adding to both at
        // the same position.
        String[] mTitles = {"消息通知", "系统通知"};

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(CupNoticeMsgFragment.newInstance());
        fragmentList.add(CupNoticeSystemFragment.newInstance());

        // Both fragments are built up front and given to the adapter together with the support
        // fragment manager.
        VpAdapter ad = new VpAdapter(getSupportFragmentManager(), fragmentList);
        if (vp_paper != null) {
            vp_paper.setAdapter(ad);
            // Page changes need no handling here, because the tab strip follows the pager through
            // setViewPager.
            vp_paper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }

        if (stl_paper != null) {
            // Runs after setAdapter, so the pager already has its pages when the tabs are bound to
            // them by position.
            stl_paper.setViewPager(vp_paper, mTitles);
            // Marks the first tab as selected at start, so the strip matches page 0.
            stl_paper.onPageSelected(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
