/*
 * Lets the user set a new password, either by giving the current one or, when the launching intent
 * carries a reset token, without it. init reads the token, builds the form, wires the back and
 * submit clicks and observes the view model's change result. changePwd checks the fields one by
 * one and stops at the first failure with a toast; if all pass, it shows a loading dialog and asks
 * the view model to change the password. The observer closes the dialog and, on success, logs the
 * user out and routes away. A login success event on EventBus closes this screen.
 */
package com.lorvivo.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.BaseBean;
import com.lorvivo.tv.eventBus.MessageEvent;
import com.lorvivo.tv.eventBus.MessageType;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CupChangePwdActivity extends BaseActivity {
    private static final String TAG = "CupChangePwdActivity";
    private RelativeLayout layout_back;
    private TextView tv_title;
    private LinearLayout layout_old_pwd;
    private EditText edt_old_pwd;
    private EditText edt_new_pwd;
    private EditText edt_confirm_pwd;
    private TextView tv_submit;

    /**
     * Empty means a normal change that needs the old password. A non-empty value is sent with the
     * request and hides the old-password row. If the extra is missing, getString returns null,
     * which TextUtils.isEmpty treats the same as empty.
     */
    private String resetToken = "";

    private SourceViewModel sourceViewModel;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_change_pwd;
    }

    /**
     * Runs on the main thread. Only a login success event is handled, and it closes this screen;
     * other message types fall through the switch with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        String msgType = event.getMsgType();
        switch (msgType) {
            case MessageType.MSG_TYPE_LOGIN_SUCCESS:
                this.finish();
                break;
        }
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy, so this activity receives events only while it
        // exists.
        EventBus.getDefault().register(this);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // initParams must run before initView, because initView reads resetToken to decide whether
        // the old-password row is shown.
        initParams();
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        resetToken = bundle.getString("resetToken");
    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        layout_old_pwd = findViewById(R.id.layout_old_pwd);
        edt_old_pwd = findViewById(R.id.edt_old_pwd);
        edt_new_pwd = findViewById(R.id.edt_new_pwd);
        edt_confirm_pwd = findViewById(R.id.edt_confirm_pwd);
        tv_submit = findViewById(R.id.tv_submit);

        tv_title.setText("修改密码");

        if (TextUtils.isEmpty(resetToken)) {
            layout_old_pwd.setVisibility(View.VISIBLE);
        } else {
            layout_old_pwd.setVisibility(View.GONE);
        }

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
                changePwd();
            }
        });
    }

    private void initViewModel() {
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // the screen is active.
        sourceViewModel.changePwdBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (baseBean == null) {
                    return;
                }
                ToastUtils.show(baseBean.getMsg());
                // Only code "1" counts as success. Any other code still shows the server message,
                // but the user stays logged in and on this screen. On success the local user data
                // is cleared, a logout event is posted, and the app routes to the home mine page.
                if (TextUtils.equals("1", baseBean.getCode())) {
                    UserInfoManager.clearUserInfo();
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setMsgType(MessageType.MSG_TYPE_LOGIN_OUT);
                    EventBus.getDefault().post(messageEvent);
                    FuncRouterUtils.jumpHomeMine(mContext);
                }
            }
        });
    }

    /**
     * Every failed check shows a toast and returns, so nothing is sent until all checks pass.
     * pwd_old stays "" when a reset token is present, because the old-password row is hidden in
     * that case.
     */
    private void changePwd() {
        String pwd_old = "";
        if (TextUtils.isEmpty(resetToken)) {
            if (edt_old_pwd == null) {
                ToastUtils.show("请输入原密码~!");
                return;
            }
            Editable editable_old = edt_old_pwd.getText();
            if (editable_old == null) {
                ToastUtils.show("请输入原密码~!");
                return;
            }
            pwd_old = editable_old.toString();
            if (TextUtils.isEmpty(pwd_old)) {
                ToastUtils.show("请输入原密码~!");
                return;
            }
        }

        if (edt_new_pwd == null) {
            ToastUtils.show("新密码必须是6-16位~!");
            return;
        }
        Editable editable = edt_new_pwd.getText();
        if (editable == null) {
            ToastUtils.show("新密码必须是6-16位~!");
            return;
        }
        String pwd_new = editable.toString();
        // Length is counted in chars. "abc12" (5) and any 17-char entry are rejected, while 6 to
        // 16 chars pass.
        if (TextUtils.isEmpty(pwd_new) || pwd_new.length() > 16 || pwd_new.length() < 6) {
            ToastUtils.show("新密码必须是6-16位~!");
            return;
        }
        if (edt_confirm_pwd == null) {
            return;
        }
        Editable editable_confirm_pwd = edt_confirm_pwd.getText();
        if (editable_confirm_pwd == null) {
            ToastUtils.show("两次密码不一致~!");
            return;
        }
        String confirm_pwd = editable_confirm_pwd.toString();
        // The confirmation must match the new password exactly, including case and spaces.
        if (!TextUtils.equals(confirm_pwd, pwd_new)) {
            ToastUtils.show("两次密码不一致~!");
            return;
        }

        // The changePwdBeanResult observer closes this dialog once the server result arrives.
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext, "正在修改...");
        sourceViewModel.changeUserPwd(pwd_old, pwd_new, resetToken);
    }

    private void initData() {

    }
}
