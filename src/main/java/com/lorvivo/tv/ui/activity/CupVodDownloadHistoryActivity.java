/*
 * Shows download records in two tabs, in progress and finished, in a ViewPager bound to a
 * SlidingTabLayout. initParams reads the isNewAdded flag from the intent, and initData passes it
 * to the in-progress fragment while building both fragments. The manage button pushes one shared
 * on/off state to both fragments at once. The fragment fields are assigned only in initData, so
 * the manage listener checks them for null.
 */
package com.lorvivo.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.ui.adapter.VpAdapter;
import com.lorvivo.tv.ui.fragment.CupDownloadedFragment;
import com.lorvivo.tv.ui.fragment.CupDownloadingFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CupVodDownloadHistoryActivity extends BaseActivity {
    private static final String TAG = "CupVodDownloadHistoryAc";
    /**
     * isNewAdded stays false when the intent, the extras or the key is missing. It is only
     * forwarded to CupDownloadingFragment.newInstance.
     */
    private boolean isNewAdded;
    private RelativeLayout layout_back;
    private TextView tv_title;
    private TextView tv_right;
    private SlidingTabLayout stl_paper;
    private ViewPager vp_paper;
    private CupDownloadingFragment cupDownloadingFragment;
    private CupDownloadedFragment cupDownloadedFragment;

    /**
     * initParams must run before initData, because initData reads isNewAdded when it creates the
     * downloading fragment.
     */
    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(CupVodDownloadHistoryActivity.this);
        StatusBarUtil.setLightStatusBar(CupVodDownloadHistoryActivity.this,true,true);
        initParams();
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_vod_download_history;
    }

    private void initParams(){
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        Bundle bundle = intent.getExtras();
        if(bundle == null){
            return;
        }

        this.isNewAdded = bundle.getBoolean("isNewAdded",false);
    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        stl_paper = findViewById(R.id.stl_paper);
        vp_paper = findViewById(R.id.vp_paper);

        tv_title.setText("下载记录");
        tv_right.setText("管理");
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
        // The manage state is read from the button text. If it shows "取消", manage mode is on and
        // gets turned off; otherwise it is turned on. Both fragments always receive the same
        // state.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.equals("取消",tv_right.getText())){
                    tv_right.setText("管理");
                    if(cupDownloadingFragment != null){
                        cupDownloadingFragment.setManageStatus(false);
                    }
                    if(cupDownloadedFragment != null){
                        cupDownloadedFragment.setManageStatus(false);
                    }
                }else{
                    tv_right.setText("取消");
                    if(cupDownloadingFragment != null){
                        cupDownloadingFragment.setManageStatus(true);
                    }
                    if(cupDownloadedFragment != null){
                        cupDownloadedFragment.setManageStatus(true);
                    }
                }
            }
        });
    }

    private void initData(){
        // Tab titles match fragments by position: index 0 is the downloading fragment and index 1
        // the downloaded one, so the two lists must keep the same order.
        String[] tabTitles = {"下载中","已下载"};

        List<Fragment> list=new ArrayList<Fragment>();
        cupDownloadingFragment = CupDownloadingFragment.newInstance(isNewAdded);
        cupDownloadedFragment = CupDownloadedFragment.newInstance();
        list.add(cupDownloadingFragment);
        list.add(cupDownloadedFragment);

        VpAdapter adapter = new VpAdapter(getSupportFragmentManager(), list);
        if(null != vp_paper){
            vp_paper.setAdapter(adapter);
            // All three page-change callbacks are empty, so switching pages triggers no extra work
            // in this activity.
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

        if(null != stl_paper){
            // Binds the tab bar to the pager with the title array, then selects page 0 so the tab
            // bar starts on the first tab.
            stl_paper.setViewPager(vp_paper,tabTitles);
            stl_paper.onPageSelected(0);
        }

    }

    private void initViewModel(){}
}
