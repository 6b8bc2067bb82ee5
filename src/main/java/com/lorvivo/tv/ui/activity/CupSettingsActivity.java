/*
 * Shows the app's settings screen: a title, the installed version name, and rows that open the
 * account, agreement and feedback screens. init sets up the status bar, starts page tracking, then
 * runs initParams, initView, initViewModel and initData in that order. initView binds the rows and
 * only then attaches their click handlers. The account and feedback rows check login state on each
 * tap and open phone login when the user is signed out. Page tracking starts in init and ends in
 * onDestroy under the same label.
 */
package com.lorvivo.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.App;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.util.VersionUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.sylezo.umeng.helper.TraceEventUtils;

import org.greenrobot.eventbus.EventBus;

public class CupSettingsActivity extends BaseActivity {

    private RelativeLayout layout_back;
    private TextView tv_title;
    private RelativeLayout layout_account_security;
    private RelativeLayout layout_current_version;
    private TextView tv_current_version;
    private RelativeLayout layout_user_agreement;
    private RelativeLayout layout_privacy_agreement;
    private RelativeLayout layout_feedback;

    private SourceViewModel sourceViewModel;

    private String type;
    private String defaultContent;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_settings;
    }

    /**
     * The status bar is styled before the views are bound, and tracking starts before any view
     * work so the page is counted even if later setup fails.
     */
    @Override
    protected void init() {
        //沉浸式状态栏
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);

        // This label must match the one passed to eventEndPage in onDestroy, or the begin and end
        // events will not pair.
        TraceEventUtils.eventBeginPage(mContext, "设置页");

        initParams();
        initView();
        initViewModel();
        initData();
    }

    /**
     * Returns early when there is no intent or no extras, which leaves type and defaultContent
     * null.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        type = bundle.getString("type");
        defaultContent = bundle.getString("defaultContent");
    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);

        layout_account_security = findViewById(R.id.layout_account_security);
        layout_current_version = findViewById(R.id.layout_current_version);
        tv_current_version = findViewById(R.id.tv_current_version);
        layout_user_agreement = findViewById(R.id.layout_user_agreement);
        layout_privacy_agreement = findViewById(R.id.layout_privacy_agreement);
        layout_feedback = findViewById(R.id.layout_feedback);

        tv_title.setText("设置");
        // The version name is read through the application instance rather than this activity.
        String versionName = VersionUtils.getVersionName(App.getInstance());
        tv_current_version.setText(versionName);

        // Runs after every findViewById above, because each listener is set on a field that would
        // still be null before then.
        addListener();
    }

    private void addListener() {
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout_account_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read when the row is tapped, not when the screen is built, so
                // signing in on another screen and coming back takes effect without recreating
                // this activity.
                if (UserInfoManager.getIsLogin()) {
                    jumpActivity(CupAccountAndSecurityActivity.class);
                } else {
                    jumpActivity(CupPhoneLoginActivity.class);
                }
            }
        });
        layout_current_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        layout_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupUserAgreementActivity.class);
            }
        });
        layout_privacy_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupPrivacyAgreementActivity.class);
            }
        });
        layout_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback uses the same gate as account security: signed-out users are sent to
                // phone login instead.
                if (UserInfoManager.getIsLogin()) {
                    jumpActivity(CupFeedbackActivity.class);
                } else {
                    jumpActivity(CupPhoneLoginActivity.class);
                }
            }
        });
    }

    private void initViewModel() {
        // Using the activity as the provider owner returns the same SourceViewModel across
        // configuration changes for as long as this activity lives.
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
    }

    @Override
    protected void onDestroy() {
        // The superclass teardown runs before tracking ends, and the end label matches the one
        // used in init.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TraceEventUtils.eventEndPage(mContext, "设置页");
    }

    private void initData() {

    }
}
