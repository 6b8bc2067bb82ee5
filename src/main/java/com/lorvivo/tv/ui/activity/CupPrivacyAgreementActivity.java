/*
 * Shows the privacy agreement text, loaded from a string resource, under a fixed title, with a
 * back button that closes the screen. init runs initView before initData, because initData writes
 * into the text view that initView looks up.
 */
package com.lorvivo.tv.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.statusbar.StatusBarUtil;

public class CupPrivacyAgreementActivity extends BaseActivity {
    private static final String TAG = "CupPrivacyAgreementActivity";
    private RelativeLayout layout_back;
    private TextView tv_title;
    private TextView tv_content;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_privacy_agreement;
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

    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);

        tv_title.setText("隐私协议");
        addListener();
    }

    private void addListener() {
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
        // The whole agreement is one string resource shown as plain text in a single view.
        String content = getString(R.string.privacy_agreement);
        tv_content.setText(content);
    }
}
