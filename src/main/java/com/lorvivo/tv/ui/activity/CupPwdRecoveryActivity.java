/*
 * Password recovery screen that checks a phone number or email, asks SourceViewModel for a
 * verification code, then exchanges account and code for a reset token. Getting a code requires a
 * valid account. A result with code "1" starts a 60-second countdown that locks the get-code
 * button. The next button also requires a non-empty code and calls findPwd. Its observer passes
 * the returned token to CupChangePwdActivity under "resetToken". Each request opens the shared
 * loading dialog and the matching observer closes it. The single CountDownTimer is cancelled
 * before each restart and in onDestroy.
 */
package com.lorvivo.tv.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.BaseBean;
import com.lorvivo.tv.bean.FindPwdBean;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.util.LoadingDialogUtil;
import com.lorvivo.tv.util.RegexUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.hjq.toast.ToastUtils;

/**
 * 找回密码
 */
public class CupPwdRecoveryActivity extends BaseActivity {
    private static final String TAG = "CupPwdRecoveryActivity";
    /**
     * Seconds shown on the get-code button. startCountTime resets it to 60, and each tick shows it
     * before decrementing, so the label reads 60s, 59s and so on.
     */
    private int countTime = 60;
    private SourceViewModel sourceViewModel;
    private RelativeLayout layout_back;
    private TextView tv_title;
    private LinearLayout layout_container;
    private EditText edt_phone, edt_phone_code;
    private TextView tv_get_code, tv_next;
    /**
     * At most one live timer; releaseCountTime cancels it and sets this back to null.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // initView must run before initViewModel because the observers reach tv_get_code through
        // startCountTime.
        initParams();
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_pwd_recovery;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates views after the screen is gone.
        releaseCountTime();
    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        layout_container = findViewById(R.id.layout_container);
        edt_phone = findViewById(R.id.edt_phone);
        edt_phone_code = findViewById(R.id.edt_phone_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_next = findViewById(R.id.tv_next);
        tv_title.setText("找回密码");
        addListener();
    }

    private void addListener() {
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNext();
            }
        });
    }

    private void initViewModel() {
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        // Any non-null reply has its message toasted. Only code "1" starts the countdown, so after
        // a failure the button stays clickable and the user can retry at once.
        sourceViewModel.smsBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (baseBean == null) return;
                ToastUtils.show(baseBean.getMsg());
                if (TextUtils.equals("1", baseBean.getCode())) {
                    startCountTime();
                }
            }
        });
        // A null result only closes the dialog and the user stays here. Otherwise the token goes
        // to the change-password screen as "resetToken".
        sourceViewModel.findPwdBeanResult.observe(this, new Observer<FindPwdBean>() {
            @Override
            public void onChanged(FindPwdBean findPwdBean) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (findPwdBean == null) return;
                String token = findPwdBean.getToken();
                Bundle bundle = new Bundle();
                bundle.putString("resetToken", token);
                jumpActivity(CupChangePwdActivity.class, bundle);
            }
        });
    }

    private void initData() {
    }

    /**
     * The account must pass either the mobile or the email check. The code is only checked for
     * being non-empty, with no length or format rule.
     */
    private void goToNext() {
        if (edt_phone == null) {
            ToastUtils.show("请输入正确的手机号/邮箱~!");
            return;
        }
        Editable phoneText = edt_phone.getText();
        if (phoneText == null) return;
        final String phone = phoneText.toString();
        if (!RegexUtils.checkMobile(phone) && !RegexUtils.checkEmail(phone)) {
            ToastUtils.show("请输入正确的手机号/邮箱~!");
            return;
        }

        if (edt_phone_code == null) {
            ToastUtils.show("请输入正确的验证码~!");
            return;
        }
        Editable codeText = edt_phone_code.getText();
        if (codeText == null) return;
        final String smsCode = codeText.toString();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.show("请输入正确的验证码~!");
            return;
        }
        // The dialog stays up until findPwdBeanResult delivers a value.
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        sourceViewModel.findPwd(phone, smsCode);
    }

    /**
     * Uses the same account check as goToNext. The countdown starts only from the observer's
     * reply, not from this click.
     */
    private void sendSmsCode() {
        if (edt_phone == null) return;
        Editable phoneText = edt_phone.getText();
        if (phoneText == null) {
            ToastUtils.show("请输入正确的手机号/邮箱~!");
            return;
        }
        final String phone = phoneText.toString();
        if (!RegexUtils.checkMobile(phone) && !RegexUtils.checkEmail(phone)) {
            ToastUtils.show("请输入正确的手机号/邮箱~!");
            return;
        }
        LoadingDialogUtil.getInstance().showLoadingDialog(mContext);
        // "2" is passed through unchanged as the second argument of the view model's sendSmsCode.
        sourceViewModel.sendSmsCode(phone, "2");
    }

    public void startCountTime() {
        releaseCountTime();
        countTime = 60;
        // Making the button unclickable blocks repeat code requests until onFinish restores it.
        tv_get_code.setClickable(false);
        tv_get_code.setTextColor(ContextCompat.getColor(mContext, R.color.color_CCCCCC));
        // 60000 ms in total with a tick every 1000 ms. The label comes from countTime, not from
        // the remaining milliseconds passed to onTick.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                if (tv_get_code != null) {
                    tv_get_code.setText((countTime + "s"));
                }
                countTime--;
            }

            @Override
            public void onFinish() {
                // Releasing here clears the field, so the next startCountTime builds a fresh
                // timer.
                releaseCountTime();
                if (tv_get_code != null) {
                    tv_get_code.setText(("重新获取"));
                    tv_get_code.setClickable(true);
                    tv_get_code.setTextColor(ContextCompat.getColor(mContext, R.color.color_333F61));
                }
            }
        };
        mCountDownTimer.start();
    }

    private void releaseCountTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void initParams() {
    }
}
