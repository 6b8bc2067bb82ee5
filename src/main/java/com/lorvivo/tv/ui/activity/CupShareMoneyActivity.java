/*
 * Shows the promotion ("make money") page and fills its text with content fetched through
 * SourceViewModel. initView starts with the title bar hidden and a round back button shown. A
 * scroll listener then swaps the two and fades the title bar in over the first 45 dp of scrolling.
 * initViewModel subscribes to shareMoneyBeanResult before initData shows a loading dialog and
 * starts the request. The observer closes that dialog and writes the returned content into the
 * page. Two buttons lead to the home share tab and to the gold history screen.
 */
package com.lorvivo.tv.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.CupShareMoneyBean;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.PxUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;

public class CupShareMoneyActivity extends BaseActivity {

    private RelativeLayout layout_back;
    private TextView tv_title;
    private RelativeLayout layout_title;
    private ImageView iv_back_circle;

    private NestedScrollView nestedScrollView;
    private TextView tv_promotion_content;
    private TextView tv_make_money;
    private TextView tv_check_benefits;

    private SourceViewModel sourceViewModel;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_share_money;
    }

    /**
     * The setup order matters: views must be bound before the listeners and the observer touch
     * them, and the observer must exist before initData starts the request.
     */
    @Override
    protected void init() {
        //沉浸式状态栏
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);

        initParams();
        initView();
        initViewModel();
        initData();
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        intent.getExtras();
    }

    private void initView() {
        layout_title = findViewById(R.id.layout_title);
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);

        nestedScrollView = findViewById(R.id.nestedScrollView);
        iv_back_circle = findViewById(R.id.iv_back_circle);

        tv_promotion_content = findViewById(R.id.tv_promotion_content);
        tv_make_money = findViewById(R.id.tv_make_money);
        tv_check_benefits = findViewById(R.id.tv_check_benefits);

        tv_title.setText("推广赚钱");

        // This starting state matches the scrollY <= 5 branch of the scroll listener, so the page
        // looks the same before and after its first scroll event near the top.
        layout_title.setVisibility(View.GONE);
        iv_back_circle.setVisibility(View.VISIBLE);

        addListener();
    }

    private void addListener() {
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_back_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_make_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation goes through the router rather than jumpActivity, which lands on the
                // share section of the home screen.
                FuncRouterUtils.jumpHomeShare(mContext);
            }
        });
        tv_check_benefits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupGoldHistoryActivity.class);
            }
        });

        // The 45 dp fade distance is converted to pixels once, and the listener captures that
        // final value.
        final int height = PxUtils.dpToPx(mContext, 45);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Small offsets up to 5 px count as "at the top", so slight movement does not
                // flicker the header.
                if (scrollY <= 5) {
                    layout_title.setVisibility(View.GONE);
                    iv_back_circle.setVisibility(View.VISIBLE);
                    layout_title.setAlpha(0.0f);
                } else {
                    layout_title.setVisibility(View.VISIBLE);
                    iv_back_circle.setVisibility(View.GONE);
                    if (scrollY < height) {
                        // Alpha rises linearly with scroll. For example, if height is 135 px, then
                        // scrollY 54 gives 54 / 135 = 0.4, and any scrollY of 135 or more takes
                        // the else branch at full opacity.
                        layout_title.setAlpha(1.0f * scrollY / height);
                    } else {
                        layout_title.setAlpha(1.0f);
                    }
                }
            }
        });
    }

    private void initViewModel() {
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);

        // The activity is the lifecycle owner, so updates arrive only while it is started and the
        // observer is dropped when it is destroyed.
        sourceViewModel.shareMoneyBeanResult.observe(this, new Observer<CupShareMoneyBean>() {
            @Override
            public void onChanged(CupShareMoneyBean shareMoneyBean) {
                // The dialog is closed before the null check, so a null result also dismisses it
                // and the old text stays on screen.
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (shareMoneyBean == null) {
                    return;
                }
                String content = shareMoneyBean.getContent();
                tv_promotion_content.setText(content);
            }
        });
    }

    /**
     * The dialog opened here is closed only by the shareMoneyBeanResult observer.
     */
    private void initData() {
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        sourceViewModel.getShareMoney();
    }
}
