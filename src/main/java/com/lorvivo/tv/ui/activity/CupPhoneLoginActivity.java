/*
 * Hosts a login form and a registration form in one layout and shows one at a time. The starting
 * form comes from the "type" extra: "1" means login and any other value means registration. Each
 * submit is checked locally first, and only input that passes reaches SourceViewModel's login,
 * register or sendSmsCode. The LiveData observers then store the token and invite code in
 * UserInfoManager, post a login-success event on EventBus and finish the screen. A successful code
 * request starts a 60-second countdown on the get-code button. The screen also subscribes to
 * login-success events, so it closes when one is posted.
 */
package com.lorvivo.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.BaseBean;
import com.lorvivo.tv.bean.LoginBean;
import com.lorvivo.tv.eventBus.MessageEvent;
import com.lorvivo.tv.eventBus.MessageType;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.util.PxUtils;
import com.lorvivo.tv.util.RegexUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.sylezo.umeng.helper.TraceEventUtils;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CupPhoneLoginActivity extends BaseActivity {
    private static final String TAG = "CupPhoneLoginActivity";

    private SourceViewModel sourceViewModel;
    private RelativeLayout layout_title;
    private RelativeLayout layout_back;
    private ImageView iv_back_circle;
    private TextView tv_title;
    private NestedScrollView nestedScrollView;

    private LinearLayout layout_register;
    private TabLayout stl_paper;
    private EditText edt_register_phone;
    private EditText edt_register_email;
    private EditText edt_register_phone_code;
    private TextView tv_register_get_code;
    private EditText edt_register_pwd;
    private EditText edt_register_invite_code;
    private CheckBox cb_register;
    private TextView tv_register_user;
    private TextView tv_register_privacy;
    private TextView tv_register;
    private TextView tv_register_switch_login;


    private LinearLayout layout_login;
    private EditText edt_login_phone;
    private EditText edt_login_pwd;
    private TextView tv_login;
    private TextView tv_login_switch_register;
    private TextView tv_lose_pwd;
    private CheckBox cb_login;
    private TextView tv_login_user;
    private TextView tv_login_privacy;
    private CountDownTimer mCountDownTimer;
    /**
     * Seconds shown on the get-code button. startCountTime resets it to 60, and each timer tick
     * shows it and then lowers it by one.
     */
    private int countTime = 60;
    /**
     * initParams may overwrite this value before initView reads it to pick which form to show.
     */
    private String type = "1"; //1登录 其他注册
    /**
     * Delivered on the main thread because of ThreadMode.MAIN. Only the login-success type is
     * handled: it closes this screen, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        String msgType = event.getMsgType();
        switch (msgType) {
            case MessageType.MSG_TYPE_LOGIN_SUCCESS: {
                finish();
            }
            break;
            default: {
                break;
            }
        }
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy. Without that call, EventBus would keep a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // Starts page tracking under the same page name that eventEndPage closes in onDestroy.
        TraceEventUtils.eventBeginPage(mContext, "登录页");
        initParams();
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_phone_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it no longer updates the button after the screen is
        // destroyed.
        releaseCountTime();
        EventBus.getDefault().unregister(this);
        TraceEventUtils.eventEndPage(mContext, "登录页");
    }

    /**
     * A missing intent, missing extras or missing key all leave type as "1", so the screen falls
     * back to the login form.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        type = extras.getString("type", "1");
    }

    private void initView() {
        layout_title = findViewById(R.id.layout_title);
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        iv_back_circle = findViewById(R.id.iv_back_circle);

        layout_register = findViewById(R.id.layout_register);
        stl_paper = findViewById(R.id.stl_paper);
        edt_register_phone = findViewById(R.id.edt_register_phone);
        edt_register_email = findViewById(R.id.edt_register_email);
        edt_register_phone_code = findViewById(R.id.edt_register_phone_code);
        tv_register_get_code = findViewById(R.id.tv_register_get_code);
        edt_register_pwd = findViewById(R.id.edt_register_pwd);
        edt_register_invite_code = findViewById(R.id.edt_register_invite_code);
        cb_register = findViewById(R.id.cb_register);
        tv_register_user = findViewById(R.id.tv_register_user);
        tv_register_privacy = findViewById(R.id.tv_register_privacy);
        tv_register = findViewById(R.id.tv_register);
        tv_register_switch_login = findViewById(R.id.tv_register_switch_login);

        layout_login = findViewById(R.id.layout_login);
        edt_login_phone = findViewById(R.id.edt_login_phone);
        edt_login_pwd = findViewById(R.id.edt_login_pwd);
        tv_login = findViewById(R.id.tv_login);
        tv_login_switch_register = findViewById(R.id.tv_login_switch_register);
        tv_lose_pwd = findViewById(R.id.tv_lose_pwd);
        cb_login = findViewById(R.id.cb_login);
        tv_login_user = findViewById(R.id.tv_login_user);
        tv_login_privacy = findViewById(R.id.tv_login_privacy);

        //初始化显示
        layout_title.setVisibility(View.GONE);
        iv_back_circle.setVisibility(View.VISIBLE);
        if (TextUtils.equals(type, "1")) {
            layout_register.setVisibility(View.GONE);
            layout_login.setVisibility(View.VISIBLE);
            tv_title.setText("登录");
        } else {
            layout_login.setVisibility(View.GONE);
            layout_register.setVisibility(View.VISIBLE);
            tv_title.setText("注册");
        }
        edt_register_phone.setHint("请输入手机号");
        addListener();
    }

    private void addListener() {
        //根据滑动距离改变标题栏显示及透明度
        int height = PxUtils.dpToPx(mContext, 45);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling within 5px of the top counts as unscrolled, so small jitter at rest
                // does not flash the title bar.
                if (scrollY <= 5) {
                    layout_title.setVisibility(View.GONE);
                    iv_back_circle.setVisibility(View.VISIBLE);
                    layout_title.setAlpha(0);
                } else {
                    layout_title.setVisibility(View.VISIBLE);
                    iv_back_circle.setVisibility(View.GONE);
                    if (scrollY < height) {
                        // Alpha grows in step with scrollY. For example, at 3x density height is
                        // 135px, and scrollY 54 gives 54 / 135 = 0.4.
                        layout_title.setAlpha(scrollY * 1.0f / height);
                    } else {
                        layout_title.setAlpha(1f);
                    }
                }
            }
        });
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
        tv_register_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        // Only the button background changes here. goToRegister still checks isChecked itself
        // before submitting.
        cb_register.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int background = isChecked ? R.drawable.shape_bg_login_btn_y : R.drawable.shape_bg_login_btn_n;
                tv_register.setBackgroundResource(background);
            }
        });
        tv_register_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupUserAgreementActivity.class);
            }
        });
        tv_register_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupPrivacyAgreementActivity.class);
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRegister();
            }
        });
        // Switching forms only swaps which layout is visible. Typed input stays in both forms and
        // type is not updated.
        tv_register_switch_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_register.setVisibility(View.GONE);
                layout_login.setVisibility(View.VISIBLE);
                tv_title.setText("登录");
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });
        tv_login_switch_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_login.setVisibility(View.GONE);
                layout_register.setVisibility(View.VISIBLE);
                tv_title.setText("注册");
            }
        });
        tv_lose_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupPwdRecoveryActivity.class);
            }
        });
        cb_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int background = isChecked ? R.drawable.shape_bg_login_btn_y : R.drawable.shape_bg_login_btn_n;
                tv_login.setBackgroundResource(background);
            }
        });
        tv_login_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupUserAgreementActivity.class);
            }
        });
        tv_login_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CupPrivacyAgreementActivity.class);
            }
        });
        // Tab 0 shows the phone field and any other tab shows the email field. goToRegister and
        // sendSmsCode pick the target by which field is visible, so this listener decides which
        // one is validated and sent.
        stl_paper.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    edt_register_phone.setVisibility(View.VISIBLE);
                    edt_register_email.setVisibility(View.GONE);
                } else {
                    edt_register_phone.setVisibility(View.GONE);
                    edt_register_email.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViewModel() {
        // Scoped to this activity, so the observers below stop receiving results once it is
        // destroyed.
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        sourceViewModel.loginBeanResult.observe(this, new Observer<LoginBean>() {
            @Override
            public void onChanged(LoginBean loginBean) {
                if (loginBean == null) {
                    return;
                }
                String accessToken = loginBean.getUserToken();
                String inviteCode = loginBean.getUserInviteCode();
                // The login state is saved before the event is posted, so any subscriber reacting
                // to it can already read the new token.
                UserInfoManager.saveIsLogin(true);
                UserInfoManager.saveUserToken(accessToken);
                UserInfoManager.saveInvitationCode(inviteCode);
                //通知登录成功
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMsgType(MessageType.MSG_TYPE_LOGIN_SUCCESS);
                EventBus.getDefault().post(messageEvent);
                finish();
            }
        });
        // A registration result is handled exactly like a login: the account becomes logged in and
        // the screen closes.
        sourceViewModel.registerBeanResult.observe(this, new Observer<LoginBean>() {
            @Override
            public void onChanged(LoginBean registerBean) {
                if (registerBean == null) {
                    return;
                }
                String accessToken = registerBean.getUserToken();
                String inviteCode = registerBean.getUserInviteCode();
                UserInfoManager.saveIsLogin(true);
                UserInfoManager.saveUserToken(accessToken);
                UserInfoManager.saveInvitationCode(inviteCode);
                //通知登录成功
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMsgType(MessageType.MSG_TYPE_LOGIN_SUCCESS);
                EventBus.getDefault().post(messageEvent);
                finish();
            }
        });
        sourceViewModel.smsBeanResult.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                if (baseBean == null) {
                    return;
                }
                // The server message is shown whatever the outcome. Only a code equal to the
                // string "1" starts the countdown, so any other code, including null, leaves the
                // button clickable.
                ToastUtils.show(baseBean.getMsg());
                if (TextUtils.equals("1", baseBean.getCode())) {
                    startCountTime();
                }
            }
        });
    }

    /**
     * Checks run in order: target, code, password, invite code, agreement. The first check that
     * fails shows a toast and returns, and nothing is sent. The phone or email target is taken
     * from whichever field the tab has made visible.
     */
    private void goToRegister() {
        if (edt_register_phone == null) {
            return;
        }
        String phoneOrEmail = null;
        if (edt_register_phone.getVisibility() == View.VISIBLE) {
            Editable phoneEditable = edt_register_phone.getText();
            if (phoneEditable == null) {
                ToastUtils.show("请输入正确的手机号~!");
                return;
            }
            phoneOrEmail = phoneEditable.toString();
            if (!RegexUtils.checkMobile(phoneOrEmail)) {
                ToastUtils.show("请输入正确的手机号~!");
                return;
            }
        } else {
            Editable emailEditable = edt_register_email.getText();
            if (emailEditable == null) {
                ToastUtils.show("请输入正确的邮箱地址~!");
                return;
            }
            phoneOrEmail = emailEditable.toString();
            if (!RegexUtils.checkEmail(phoneOrEmail)) {
                ToastUtils.show("请输入正确的邮箱地址~!");
                return;
            }
        }

        if (edt_register_phone_code == null) {
            return;
        }
        Editable codeEditable = edt_register_phone_code.getText();
        if (codeEditable == null) {
            ToastUtils.show("请输入正确的验证码~!");
            return;
        }
        String checkCode = codeEditable.toString();
        // The code is only checked for being non-empty; its format is left to the server.
        if (TextUtils.isEmpty(checkCode)) {
            ToastUtils.show("请输入正确的验证码~!");
            return;
        }

        if (edt_register_pwd == null) {
            return;
        }
        Editable pwdEditable = edt_register_pwd.getText();
        if (pwdEditable == null) {
            ToastUtils.show("密码必须是6-16位~!");
            return;
        }
        String pwd = pwdEditable.toString();
        // The length must be 6 to 16 inclusive. For example, 5 characters is rejected and both 6
        // and 16 are accepted.
        if (pwd.length() > 16 || pwd.length() < 6) {
            ToastUtils.show("密码必须是6-16位~!");
            return;
        }
        if (edt_register_phone == null) {
            return;
        }

        Editable inviteEditable = edt_register_invite_code.getText();
        // The invite code is optional. An empty field is sent as an empty string rather than
        // blocking registration.
        String inviteCode = "";
        if (inviteEditable != null) {
            inviteCode = inviteEditable.toString();
        }

        if (cb_register == null) {
            return;
        }
        if (!cb_register.isChecked()) {
            ToastUtils.show("请查看并勾选隐私协议和用户协议！");
            return;
        }

        sourceViewModel.register(phoneOrEmail, checkCode, pwd, inviteCode);
    }

    /**
     * One field takes either a phone number or an email. Input passes if either pattern matches,
     * and the same raw text is sent to login.
     */
    private void goToLogin() {
        if (edt_login_phone == null) {
            return;
        }
        Editable phoneEditable = edt_login_phone.getText();
        if (phoneEditable == null) {
            ToastUtils.show("请输入正确的手机号/邮箱~!");
            return;
        }
        String phoneOrEmail = phoneEditable.toString();
        if (!RegexUtils.checkMobile(phoneOrEmail) && !RegexUtils.checkEmail(phoneOrEmail)) {
            ToastUtils.show("请输入正确的手机号/邮箱~!");
            return;
        }

        if (edt_login_pwd == null) {
            return;
        }
        Editable pwdEditable = edt_login_pwd.getText();
        if (pwdEditable == null) {
            ToastUtils.show("请输入正确的密码~!");
            return;
        }
        String pwd = pwdEditable.toString();
        // The same 6 to 16 inclusive length rule as registration, though a null editable shows a
        // different message.
        if (pwd.length() > 16 || pwd.length() < 6) {
            ToastUtils.show("密码必须是6-16位~!");
            return;
        }

        if (cb_login == null) {
            return;
        }
        if (!cb_login.isChecked()) {
            ToastUtils.show("请查看并勾选隐私协议和用户协议！");
            return;
        }
        sourceViewModel.login(phoneOrEmail, pwd);
    }

    private void initData() {

    }

    /**
     * The target is chosen and validated the same way as in goToRegister. The countdown does not
     * start here; it waits for a successful smsBeanResult.
     */
    private void sendSmsCode() {
        if (edt_register_phone == null) {
            return;
        }
        String phoneOrEmail = null;
        if (edt_register_phone.getVisibility() == View.VISIBLE) {
            Editable phoneEditable = edt_register_phone.getText();
            if (phoneEditable == null) {
                ToastUtils.show("请输入正确的手机号~!");
                return;
            }
            phoneOrEmail = phoneEditable.toString();
            if (!RegexUtils.checkMobile(phoneOrEmail)) {
                ToastUtils.show("请输入正确的手机号~!");
                return;
            }
        } else {
            Editable emailEditable = edt_register_email.getText();
            if (emailEditable == null) {
                ToastUtils.show("请输入正确的邮箱地址~!");
                return;
            }
            phoneOrEmail = emailEditable.toString();
            if (!RegexUtils.checkEmail(phoneOrEmail)) {
                ToastUtils.show("请输入正确的邮箱地址~!");
                return;
            }
        }
        sourceViewModel.sendSmsCode(phoneOrEmail, "1");
    }

    /**
     * Any running timer is cancelled first, so repeated calls never leave two timers writing to
     * the button. The button is not clickable until onFinish. The label comes from countTime, not
     * millisUntilFinished: the first tick shows "60s" and each later tick shows one less.
     */
    public void startCountTime() {
        releaseCountTime();
        countTime = 60;
        tv_register_get_code.setClickable(false);
        tv_register_get_code.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_register_get_code != null) {
                    tv_register_get_code.setText(countTime + "s");
                }
                countTime--;
            }

            @Override
            public void onFinish() {
                // The finished timer is dropped, then the button is re-enabled with a retry label
                // and its normal color.
                releaseCountTime();
                if (tv_register_get_code != null) {
                    tv_register_get_code.setText("重新获取");
                    tv_register_get_code.setClickable(true);
                    tv_register_get_code.setTextColor(ContextCompat.getColor(mContext, R.color.color_333F61));
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Does nothing when no timer exists, so onDestroy and startCountTime can call it at any time.
     */
    private void releaseCountTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
