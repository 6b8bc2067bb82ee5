/*
 * A titled page with a back button that finishes the activity and a submit button that opens the
 * share screen through FuncRouterUtils.jumpHomeShare. init follows the same call sequence as the
 * promotion center screen, but only initView does any work here.
 */
package com.lorvivo.tv.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.statusbar.StatusBarUtil;

public class CupPromotionMethodsActivity extends BaseActivity {

    private RelativeLayout layout_back;
    private TextView tv_title , tv_submit;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_promotion_methods;
    }

    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this ,true , true);
        initParams();
        initView();
        initViewModel();
        initData();
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent == null){
            return;
        }
        intent.getExtras();
    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        tv_submit = findViewById(R.id.tv_submit);
        // The title is set in code; addListener runs after both buttons are bound.
        tv_title.setText("推广方法");

        addListener();
    }

    private void addListener() {
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit goes to the share screen through the router and leaves this page open.
                FuncRouterUtils.jumpHomeShare(mContext);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViewModel() {
    }

    private void initData() {
    }
}
