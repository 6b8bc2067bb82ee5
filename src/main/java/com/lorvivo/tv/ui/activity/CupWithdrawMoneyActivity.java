/*
 * Lets the user turn wallet coins into a cash withdrawal. On start it requests the wallet through
 * SourceViewModel. The wallet result stores the coin balance and cash ratio in mUserCoin and
 * mCashRatio and shows the available amount, which is coins divided by the ratio. Submitting
 * checks the amount against that balance, checks the name and account fields, and then sends the
 * request. The withdrawal result updates the coin balance, redraws the available amount with the
 * stored ratio and posts a success event on EventBus.
 */
package com.lorvivo.tv.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.CupWithdrawBean;
import com.lorvivo.tv.bean.WalletBean;
import com.lorvivo.tv.eventBus.MessageEvent;
import com.lorvivo.tv.eventBus.MessageType;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.util.RegexUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

// 提现
public class CupWithdrawMoneyActivity extends BaseActivity {
    private RelativeLayout layout_back;
    private TextView tv_title;

    private EditText edt_wallet_money_count;        // 提现金额
    private TextView tv_wallet_money_withdraw_all;  // 全部提现
    private TextView tv_withdraw_desc;              // 可用余额
    private EditText edt_real_name;                 // 支付宝真实名称
    private EditText edt_real_account;              // 支付宝账号或手机号
    private TextView tv_withdraw_confirm;           // 提交
    private TextView tv_withdraw_tips2;

    private SourceViewModel sourceViewModel;

    /**
     * Coin balance from the latest wallet or withdrawal result; zero until one arrives.
     */
    private int mUserCoin;
    /**
     * Coins per unit of cash, set only by the wallet result. It is zero until then, and the
     * integer checks treat zero as nothing available.
     */
    private int mCashRatio;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_withdraw_money;
    }

    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);

        initParams();
        initView();
        // initViewModel must run before initData because initData calls sourceViewModel.
        initViewModel();
        initData();
    }

    private void initParams() {
    }

    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        edt_wallet_money_count = findViewById(R.id.edt_wallet_money_count);
        tv_wallet_money_withdraw_all = findViewById(R.id.tv_wallet_money_withdraw_all);
        tv_withdraw_desc = findViewById(R.id.tv_withdraw_desc);
        edt_real_name = findViewById(R.id.edt_real_name);
        edt_real_account = findViewById(R.id.edt_real_account);
        tv_withdraw_confirm = findViewById(R.id.tv_withdraw_confirm);
        tv_withdraw_tips2 = findViewById(R.id.tv_withdraw_tips2);

        // The number input type and the filter below keep the field to whole numbers that fit in
        // an int.
        edt_wallet_money_count.setInputType(InputType.TYPE_CLASS_NUMBER);
        edt_wallet_money_count.setFilters(new InputFilter[]{getInputIntFilter()});

        tv_title.setText("金币钱包");
        addListener();
    }

    /**
     * Returning "" rejects the typed characters and returning null keeps them. The check parses
     * the existing text followed by the new characters: with "2147483647" in the field, typing "0"
     * overflows and is dropped, while typing "7" into an empty field gives 7 and is kept.
     */
    public InputFilter getInputIntFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // The parsed value is not used; only whether parsing succeeds matters.
                    int i = Integer.parseInt(dest.toString() + source.toString());
                } catch (NumberFormatException e) {
                    return "";
                }
                return null;
            }
        };
    }

    private void addListener() {
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_wallet_money_withdraw_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer division drops the fraction: 1050 coins at ratio 100 gives 10. Until the
                // wallet result has set a ratio, or when it gives none, nothing can be withdrawn.
                int mCashAll = mCashRatio == 0 ? 0 : mUserCoin / mCashRatio;
                // Fills the field with the largest whole amount, which withdrawMoney accepts as
                // long as the balance has not changed.
                edt_wallet_money_count.setText(String.valueOf(mCashAll));
            }
        });

        tv_withdraw_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawMoney();
            }
        });
    }

    private void withdrawMoney() {
        // The checks run in order, and the first failure shows its message and stops; only when
        // all of them pass is the request sent.
        Editable mEditable = edt_wallet_money_count.getText();
        if (mEditable == null) {
            ToastUtils.show("请填写提现金额~!");
            return;
        }

        String mMoneyCount = mEditable.toString().trim();
        if (TextUtils.isEmpty(mMoneyCount)) {
            ToastUtils.show("请填写提现金额~!");
            return;
        }

        // The field value is a cash amount, compared below against coins divided by the ratio.
        int mCashCoin = NumberUtils.toInt(mMoneyCount);
        // A zero amount gets the same message as an empty field.
        if (mCashCoin == 0) {
            ToastUtils.show("请填写提现金额~!");
            return;
        }

        // Uses integer division like the withdraw-all button: 2599 coins at ratio 100 allow at
        // most 25, so entering 26 is refused.
        int mCurAll = mCashRatio == 0 ? 0 : mUserCoin / mCashRatio;
        if (mCashCoin > mCurAll) {
            ToastUtils.show("当前可提现的金额不足~!");
            return;
        }

        Editable mEditableName = edt_real_name.getText();
        if (mEditableName == null) {
            ToastUtils.show("请填写支付宝真实的姓名~!");
            return;
        }

        String mRealName = mEditableName.toString().trim();
        if (TextUtils.isEmpty(mRealName)) {
            ToastUtils.show("请填写支付宝真实的姓名~!");
            return;
        }

        // The name must pass RegexUtils.checkChinese as well as being non-empty.
        if (!RegexUtils.checkChinese(mRealName)) {
            ToastUtils.show("请填写支付宝真实的姓名~!");
            return;
        }

        Editable mEditableAccount = edt_real_account.getText();
        if (mEditableAccount == null) {
            ToastUtils.show("请填写正确的支付宝账号~!");
            return;
        }

        String mAliAccount = mEditableAccount.toString().trim();
        if (TextUtils.isEmpty(mAliAccount)) {
            ToastUtils.show("请填写正确的支付宝账号~!");
            return;
        }

        // 账号可以是邮箱或手机号
        if (!RegexUtils.checkEmail(mAliAccount) && !RegexUtils.checkMobile(mAliAccount)) {
            ToastUtils.show("请填写正确的支付宝账号~!");
            return;
        }
        // Only the request is made here; the form stays filled and the new balance arrives through
        // withdrawBeanResult.
        sourceViewModel.withdrawMoney(mCashCoin, mRealName, mAliAccount);
    }

    private void initViewModel() {
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        // 使用数据：钱包
        sourceViewModel.walletBeanResult.observe(this, new Observer<WalletBean>() {
            @Override
            public void onChanged(WalletBean walletBean) {
                if (walletBean == null) {
                    return;
                }

                mUserCoin = NumberUtils.toInt(walletBean.getUserCoin());
                mCashRatio = NumberUtils.toInt(walletBean.getCashRatio());

                // The display uses floating division and keeps the fraction that the integer
                // checks drop: 2599 coins at ratio 100 give 25.99 before formatting with
                // getStringNum2, while at most 25 can be withdrawn.
                double mCurAll = mUserCoin * 1.0 / mCashRatio;
                String mMoney = NumberUtils.getStringNum2(mCurAll);
                tv_withdraw_desc.setText(String.format("可提现金额¥%s", mMoney));

                // The minimum is converted to an integer amount and is only shown in the notice
                // text here.
                double mWithdrawMin = NumberUtils.toInt(walletBean.getCashMin()) * 1.0;
                String mMoneyMin = NumberUtils.getStringNum2(mWithdrawMin);
                String mShow2 = "注：累计" + mMoneyMin + "元即可提现，提现审核通过后，预计2小时内到账，最晚48小时，恶意注册推广将会被禁止提现。";
                tv_withdraw_tips2.setText(mShow2);
            }
        });

        // 提现
        sourceViewModel.withdrawBeanResult.observe(this, new Observer<CupWithdrawBean>() {
            @Override
            public void onChanged(CupWithdrawBean withdrawBean) {
                if (withdrawBean == null) {
                    return;
                }

                // Only the coin balance is refreshed; the ratio from the wallet result is reused.
                mUserCoin = NumberUtils.toInt(withdrawBean.getUserCoin());
                double mCurAll = mUserCoin * 1.0 / mCashRatio;
                String mMoney = NumberUtils.getStringNum2(mCurAll);
                tv_withdraw_desc.setText(String.format("可提现金额¥%s", mMoney));

                // Posted after each non-null result so that other subscribers to the default
                // EventBus can react to the withdrawal.
                MessageEvent mMessageEvent = new MessageEvent();
                mMessageEvent.setMsgType(MessageType.MSG_TYPE_WITHDRAW_SUCCESS);
                EventBus.getDefault().post(mMessageEvent);
            }
        });
    }

    private void initData() {
        // The result arrives through walletBeanResult, which sets the balance and ratio used by
        // every check.
        sourceViewModel.userWallet();
    }
}
