/*
 * Shows the user's coin wallet screen. init registers for bus events, binds the views and their
 * click routes, then asks SourceViewModel for wallet data. The observer on that data fills in the
 * coin count, the exchange-rate note and the cash value derived from them. Each tile opens its own
 * activity, and the promote text goes to the home share route. A withdrawal-success event triggers
 * a fresh wallet request, so the balances update after a payout.
 */
package com.lorvivo.tv.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.eventBus.MessageEvent;
import com.lorvivo.tv.eventBus.MessageType;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CupGoldWalletActivity extends BaseActivity {

    private RelativeLayout layout_back;
    private TextView tv_title;
    private TextView tv_wallet_money_count;
    private TextView tv_wallet_money_withdraw;
    private TextView tv_gold_count;
    private TextView tv_exchange_tips;
    private RelativeLayout layout_share_money;
    private RelativeLayout layout_vip_exchange;
    private RelativeLayout layout_coin_exchange;
    private RelativeLayout layout_coin_record;
    private TextView tv_promotion;

    /**
     * Shared by the event handler and initData, so it must be created in initViewModel before
     * either runs.
     */
    private SourceViewModel sourceViewModel;

    /**
     * Delivered on the main thread because the refresh leads to view updates through the observer
     * set in initViewModel; only the withdrawal-success type acts, and any other type falls
     * through the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        String msgType = event.getMsgType();
        switch (msgType) {
            case MessageType.MSG_TYPE_WITHDRAW_SUCCESS://提现成功之后刷新钱包数据
                sourceViewModel.userWallet();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_gold_wallet;
    }

    /**
     * Order matters: views are bound before the observer that writes to them is attached, and the
     * view model exists before initData calls it; this bus registration is paired with the
     * unregister in onDestroy.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this,true,true);
        initParams();
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in init, so the bus stops calling this activity
        // once it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initParams() {
    }

    /**
     * Each lookup expects the layout from getLayoutResID to contain these ids; listeners are
     * attached only after every field is set.
     */
    private void initView() {
        layout_back = findViewById(R.id.layout_back);
        tv_title = findViewById(R.id.tv_title);
        tv_wallet_money_count = findViewById(R.id.tv_wallet_money_count);
        tv_wallet_money_withdraw = findViewById(R.id.tv_wallet_money_withdraw);
        tv_gold_count = findViewById(R.id.tv_gold_count);
        tv_exchange_tips = findViewById(R.id.tv_exchange_tips);
        layout_share_money = findViewById(R.id.layout_share_money);
        layout_vip_exchange = findViewById(R.id.layout_vip_exchange);
        layout_coin_exchange = findViewById(R.id.layout_coin_exchange);
        layout_coin_record = findViewById(R.id.layout_coin_record);
        tv_promotion = findViewById(R.id.tv_promotion);
        tv_title.setText("金币钱包");
        addListener();
    }

    private void addListener() {
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_wallet_money_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提现
                jumpActivity(CupWithdrawMoneyActivity.class);
            }
        });
        layout_share_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享赚钱
                jumpActivity(CupShareMoneyActivity.class);
            }
        });
        layout_vip_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //金币兑换会员
                jumpActivity(CupMemberExchangeActivity.class);
            }
        });
        layout_coin_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //金币兑换
                jumpActivity(CupGoldExchangeActivity.class);
            }
        });
        layout_coin_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //金币记录
                jumpActivity(CupGoldHistoryActivity.class);
            }
        });
        tv_promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //立即推广
                FuncRouterUtils.jumpHomeShare(mContext);
            }
        });
    }

    private void initViewModel() {
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        // A null result is ignored, so the values already on screen stay as they were.
        sourceViewModel.walletBeanResult.observe(this, walletBean -> {
            if (walletBean == null) {
                return;
            }
            int userCoin = NumberUtils.toInt(walletBean.getUserCoin());
            tv_gold_count.setText(String.valueOf(userCoin));
            // Both fields pass through NumberUtils.toInt, so the coin count shown and the ratio
            // used below are whole numbers.
            int cashRatio = NumberUtils.toInt(walletBean.getCashRatio());

            // Example: a ratio of 100 gives "100:1", 100 coins for 1.0 yuan and 1000 coins for
            // 10.0 yuan.
            String tips = "注：金币兑换人民币比例为"+cashRatio+":1（"+cashRatio+"金币兑换1.0元，"+cashRatio*10+"金币兑换10.0元，以此类推…）";

            tv_exchange_tips.setText(tips);
            // Multiplying by 1.0 forces floating-point division so fractions survive; for example,
            // 2550 coins at ratio 100 give 25.5 before getStringNum2 formats it. A ratio of 0 does
            // not throw here but yields an infinite or NaN value.
            double userMoney = userCoin * 1.0 / cashRatio;
            String userMoneyStr = NumberUtils.getStringNum2(userMoney);
            tv_wallet_money_count.setText(userMoneyStr);
        });
    }

    /**
     * Starts the first wallet load; the result reaches the screen only through the observer set in
     * initViewModel.
     */
    private void initData() {
        sourceViewModel.userWallet();
    }


}
