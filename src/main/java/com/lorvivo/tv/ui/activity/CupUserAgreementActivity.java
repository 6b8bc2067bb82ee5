/*
 * Shows a static text screen. init styles a transparent, light status bar, sets a fixed title, and
 * fills the content view from the user_agreement string resource. The back row closes the
 * activity; initParams and initViewModel do nothing here.
 */
package com.lorvivo.tv.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.statusbar.StatusBarUtil;

public class CupUserAgreementActivity extends BaseActivity {
    private static final String TAG = "CupUserAgreementActivity";
    private RelativeLayout layout_back;
    private TextView tv_title;
    private TextView tv_content;

    /**
     * Overrides BaseActivity's init. initView must run before initData, because initData writes
     * into tv_content, which stays null until findViewById has run.
     */
    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(CupUserAgreementActivity.this);
        StatusBarUtil.setLightStatusBar(CupUserAgreementActivity.this,true,true);
        initParams();
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_user_agreement;
    }

    private void initParams(){}

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);

        tv_title.setText("用户协议");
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

    private void initViewModel() {}

    /**
     * The whole agreement is one string resource set in a single call, so no loading, paging or
     * dialog is involved.
     */
    private void initData(){
        String content = getString(R.string.user_agreement);
        tv_content.setText(content);
    }

}
