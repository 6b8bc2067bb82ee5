/*
 * Shows up to five coin-for-membership packages, lets the user pick one, and exchanges the user's
 * coins for it. init binds the views, registers two LiveData observers on SourceViewModel, then
 * requests the package info. That response fills mUserCoin, selectIndex and mPackageList, and
 * redraws through refreshPackage. Each slot tap sets selectIndex and redraws, which stores the
 * highlighted package in mPackage. The confirm button checks mPackage and the cached balance
 * before asking the view model to exchange, and the success observer updates the balance and posts
 * a VIP-refresh event on EventBus.
 */
package com.lorvivo.tv.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.ExchangeVipBean;
import com.lorvivo.tv.bean.MemberExchangeBean;
import com.lorvivo.tv.eventBus.MessageEvent;
import com.lorvivo.tv.eventBus.MessageType;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

//会员兑换
public class CupMemberExchangeActivity extends BaseActivity {

    private ImageView iv_back_circle;
    private TextView tv_title;
    private TextView tv_gold_count;
    /**
     * Slots 1 to 5 each use four views: an outer layout that takes clicks and visibility, a coin
     * layout whose background shows the selection, and coin and month text views.
     */
    private LinearLayout layout_package_1;
    private LinearLayout layout_package_1_coin;
    private TextView tv_package_1_coin;
    private TextView tv_package_1_month;
    private LinearLayout layout_package_2;
    private LinearLayout layout_package_2_coin;
    private TextView tv_package_2_coin;
    private TextView tv_package_2_month;
    private LinearLayout layout_package_3;
    private LinearLayout layout_package_3_coin;
    private TextView tv_package_3_coin;
    private TextView tv_package_3_month;
    private LinearLayout layout_package_4;
    private LinearLayout layout_package_4_coin;
    private TextView tv_package_4_coin;
    private TextView tv_package_4_month;
    private LinearLayout layout_package_5;
    private LinearLayout layout_package_5_coin;
    private TextView tv_package_5_coin;
    private TextView tv_package_5_month;
    private TextView tv_become_vip;

    /**
     * Only refreshPackage writes this, and it only assigns it, never clears it, so it holds the
     * last package drawn as selected; the confirm button reads it.
     */
    private MemberExchangeBean.PackageList.Package mPackage;
    //0 表示未选中任何套餐
    private int selectIndex = 0;

    /**
     * Balance parsed with NumberUtils.toInt; set by both server responses and compared against a
     * package's cost before an exchange is requested.
     */
    private int mUserCoin;

    /**
     * Stays null until the first member-exchange response arrives; while null, refreshPackage
     * hides all five slots.
     */
    private MemberExchangeBean.PackageList mPackageList = null;

    /**
     * Created in initViewModel; it must exist before initData runs and before the confirm button
     * can be used.
     */
    private SourceViewModel sourceViewModel;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_member_exchange;
    }


    @Override
    protected void init() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // Order matters: initView assigns the view fields that the observers and refreshPackage
        // write to, and initViewModel creates sourceViewModel, which initData dereferences.
        initParams();
        initView();
        initViewModel();
        initData();
    }

    /**
     * Empty: no parameters are read from the launching intent.
     */
    private void initParams() {

    }

    /**
     * Every view field must be assigned here before refreshPackage runs, since it touches all slot
     * views without null checks.
     */
    private void initView() {
        iv_back_circle = findViewById(R.id.iv_back_circle);
        tv_title = findViewById(R.id.tv_title);

        tv_gold_count = findViewById(R.id.tv_gold_count);

        layout_package_1 = findViewById(R.id.layout_package_1);
        layout_package_1_coin = findViewById(R.id.layout_package_1_coin);
        tv_package_1_coin = findViewById(R.id.tv_package_1_coin);
        tv_package_1_month = findViewById(R.id.tv_package_1_month);

        layout_package_2 = findViewById(R.id.layout_package_2);
        layout_package_2_coin = findViewById(R.id.layout_package_2_coin);
        tv_package_2_coin = findViewById(R.id.tv_package_2_coin);
        tv_package_2_month = findViewById(R.id.tv_package_2_month);

        layout_package_3 = findViewById(R.id.layout_package_3);
        layout_package_3_coin = findViewById(R.id.layout_package_3_coin);
        tv_package_3_coin = findViewById(R.id.tv_package_3_coin);
        tv_package_3_month = findViewById(R.id.tv_package_3_month);

        layout_package_4 = findViewById(R.id.layout_package_4);
        layout_package_4_coin = findViewById(R.id.layout_package_4_coin);
        tv_package_4_coin = findViewById(R.id.tv_package_4_coin);
        tv_package_4_month = findViewById(R.id.tv_package_4_month);

        layout_package_5 = findViewById(R.id.layout_package_5);
        layout_package_5_coin = findViewById(R.id.layout_package_5_coin);
        tv_package_5_coin = findViewById(R.id.tv_package_5_coin);
        tv_package_5_month = findViewById(R.id.tv_package_5_month);

        tv_become_vip = findViewById(R.id.tv_become_vip);

        tv_title.setText("会员兑换");

        // mPackageList is still null here, so this call only sets all five slots INVISIBLE until
        // data arrives.
        refreshPackage(mPackageList, selectIndex);
        addListener();
    }

    private void addListener() {
        iv_back_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each slot listener writes a fixed index from 1 to 5 and redraws from the cached list;
        // before data arrives the redraw just keeps the slots hidden.
        layout_package_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 1;
                refreshPackage(mPackageList, selectIndex);
            }
        });
        layout_package_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 2;
                refreshPackage(mPackageList, selectIndex);
            }
        });
        layout_package_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 3;
                refreshPackage(mPackageList, selectIndex);
            }
        });

        layout_package_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 4;
                refreshPackage(mPackageList, selectIndex);
            }
        });

        layout_package_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 5;
                refreshPackage(mPackageList, selectIndex);
            }
        });


        // Two guards run before any request: a package must have been selected, and the cached
        // balance must cover its cost.
        tv_become_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mPackage == null) {
                    ToastUtils.show("请选择要兑换的内容~!");
                    return;
                }

                // Example: exchangeCoin "300" with mUserCoin 250 gives 250 < 300, so the toast
                // shows and nothing is sent; a balance of exactly 300 passes.
                int exChangeCoin = NumberUtils.toInt(mPackage.getExchangeCoin());
                if (mUserCoin < exChangeCoin) {
                    ToastUtils.show("您当前的金币不足~!");
                    return;
                }

                // The result comes back asynchronously through mExchangeVipBeanResult, observed in
                // initViewModel.
                int rechargeId = NumberUtils.toInt(mPackage.getRechargeId());
                sourceViewModel.exchangeVip(rechargeId);
            }
        });
    }

    private void initViewModel() {
        // ViewModelProvider scoped to this activity returns the same SourceViewModel across
        // configuration changes.
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        // Registered with the activity as lifecycle owner, so updates are delivered only while it
        // is at least started.
        sourceViewModel.mMemberExchangeBeanResult.observe(this, new Observer<MemberExchangeBean>() {
            @Override
            public void onChanged(MemberExchangeBean memberExchangeBean) {
                if (memberExchangeBean == null) {
                    return;
                }

                // The label shows the parsed integer, not the raw server string.
                mUserCoin = NumberUtils.toInt(memberExchangeBean.getUserCoin());
                tv_gold_count.setText(String.valueOf(mUserCoin));
                // The server picks the preselected slot; 0, or any value outside 1 to 5,
                // highlights nothing.
                selectIndex = NumberUtils.toInt(memberExchangeBean.getSelected());
                mPackageList = memberExchangeBean.getList();

                refreshPackage(mPackageList, selectIndex);
            }
        });

        // The parameter holds an ExchangeVipBean despite its name; any non-null value is treated
        // as success.
        sourceViewModel.mExchangeVipBeanResult.observe(this, new Observer<ExchangeVipBean>() {
            @Override
            public void onChanged(ExchangeVipBean memberExchangeBean) {
                if (memberExchangeBean == null) {
                    return;
                }

                ToastUtils.show("兑换成功~!");

                String userCoin = memberExchangeBean.getUserCoin();
                // The balance is only replaced when the response carries a non-empty userCoin;
                // otherwise the previous value and label are kept.
                if (!TextUtils.isEmpty(userCoin)) {
                    mUserCoin = NumberUtils.toInt(userCoin);
                    tv_gold_count.setText(String.valueOf(mUserCoin));
                }

                //发送通知刷新vip状态
                MessageEvent messageEvent = new MessageEvent();
                // Other subscribers to MSG_TYPE_REFRESH_VIP update VIP state; this activity stays
                // open after the exchange.
                messageEvent.setMsgType(MessageType.MSG_TYPE_REFRESH_VIP);
                EventBus.getDefault().post(messageEvent);
            }
        });
    }


    /**
     * The selectIndex parameter shadows the field, and callers always pass the field. Each slot is
     * drawn on its own: the selected one gets white text and the _y backgrounds, and the others
     * get F9A727 coin text, 1A1A2A month text and the _n backgrounds. Example: selectIndex 3 with
     * all packages present highlights slot 3, sets mPackage to package3, and draws slots 1, 2, 4
     * and 5 unselected.
     */
    private void refreshPackage(final MemberExchangeBean.PackageList packageList,
                                int selectIndex) {
        // INVISIBLE rather than GONE keeps the slots' space in the layout, so it doesn't shift
        // when data arrives.
        if (packageList == null) {
            layout_package_1.setVisibility(View.INVISIBLE);
            layout_package_2.setVisibility(View.INVISIBLE);
            layout_package_3.setVisibility(View.INVISIBLE);
            layout_package_4.setVisibility(View.INVISIBLE);
            layout_package_5.setVisibility(View.INVISIBLE);

            return;
        }


        //1
        MemberExchangeBean.PackageList.Package package1 = packageList.getPackage1();
        // A null package leaves the slot's visibility untouched, so it stays hidden from the
        // initial call unless an earlier list showed it.
        if (package1 != null) {
            layout_package_1.setVisibility(View.VISIBLE);
            // The coin and name texts are set in both branches, so only the colours and
            // backgrounds depend on the selection.
            String exchangeCoin = package1.getExchangeCoin();
            String rechargeName = package1.getRechargeName();
            if (selectIndex == 1) {
                mPackage = package1;
                tv_package_1_coin.setText(exchangeCoin);
                tv_package_1_month.setText(rechargeName);

                tv_package_1_coin.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
                tv_package_1_month.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
                layout_package_1_coin.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_top_y);
                tv_package_1_month.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_bottom_y);
            } else {
                tv_package_1_coin.setText(exchangeCoin);
                tv_package_1_month.setText(rechargeName);


                tv_package_1_coin.setTextColor(ContextCompat.getColor(mContext, R.color.color_F9A727));
                tv_package_1_month.setTextColor(ContextCompat.getColor(mContext, R.color.color_1A1A2A));
                layout_package_1_coin.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_top_n);
                tv_package_1_month.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_bottom_n);
            }
        }

        //2
        MemberExchangeBean.PackageList.Package package2 = packageList.getPackage2();
        // Slot 2 follows the same rules as slot 1.
        if (package2 != null) {
            layout_package_2.setVisibility(View.VISIBLE);
            String exchangeCoin = package2.getExchangeCoin();
            String rechargeName = package2.getRechargeName();
            if (selectIndex == 2) {
                mPackage = package2;

                tv_package_2_coin.setText(exchangeCoin);
                tv_package_2_month.setText(rechargeName);

                tv_package_2_coin.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
                tv_package_2_month.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
                layout_package_2_coin.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_top_y);
                tv_package_2_month.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_bottom_y);
            } else {
                tv_package_2_coin.setText(exchangeCoin);
                tv_package_2_month.setText(rechargeName);


                tv_package_2_coin.setTextColor(ContextCompat.getColor(mContext, R.color.color_F9A727));
                tv_package_2_month.setTextColor(ContextCompat.getColor(mContext, R.color.color_1A1A2A));
                layout_package_2_coin.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_top_n);
                tv_package_2_month.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_bottom_n);
            }
        }

        //3
        MemberExchangeBean.PackageList.Package package3 = packageList.getPackage3();
        // Slot 3 follows the same rules as slot 1.
        if (package3 != null) {
            layout_package_3.setVisibility(View.VISIBLE);
            String exchangeCoin = package3.getExchangeCoin();
            String rechargeName = package3.getRechargeName();
            if (selectIndex == 3) {
                mPackage = package3;

                tv_package_3_coin.setText(exchangeCoin);
                tv_package_3_month.setText(rechargeName);

                tv_package_3_coin.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
                tv_package_3_month.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
                layout_package_3_coin.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_top_y);
                tv_package_3_month.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_bottom_y);
            } else {
                tv_package_3_coin.setText(exchangeCoin);
                tv_package_3_month.setText(rechargeName);


                tv_package_3_coin.setTextColor(ContextCompat.getColor(mContext, R.color.color_F9A727));
                tv_package_3_month.setTextColor(ContextCompat.getColor(mContext, R.color.color_1A1A2A));
                layout_package_3_coin.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_top_n);
                tv_package_3_month.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_bottom_n);
            }
        }

        //4
        MemberExchangeBean.PackageList.Package package4 = packageList.getPackage4();
        // Slot 4 follows the same rules as slot 1.
        if (package4 != null) {
            layout_package_4.setVisibility(View.VISIBLE);
            String exchangeCoin = package4.getExchangeCoin();
            String rechargeName = package4.getRechargeName();
            if (selectIndex == 4) {
                mPackage = package4;

                tv_package_4_coin.setText(exchangeCoin);
                tv_package_4_month.setText(rechargeName);

                tv_package_4_coin.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
                tv_package_4_month.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
                layout_package_4_coin.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_top_y);
                tv_package_4_month.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_bottom_y);
            } else {
                tv_package_4_coin.setText(exchangeCoin);
                tv_package_4_month.setText(rechargeName);

                tv_package_4_coin.setTextColor(ContextCompat.getColor(mContext, R.color.color_F9A727));
                tv_package_4_month.setTextColor(ContextCompat.getColor(mContext, R.color.color_1A1A2A));
                layout_package_4_coin.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_top_n);
                tv_package_4_month.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_bottom_n);
            }
        }

        //5
        MemberExchangeBean.PackageList.Package package5 = packageList.getPackage5();
        // Slot 5 follows the same rules as slot 1.
        if (package5 != null) {
            layout_package_5.setVisibility(View.VISIBLE);
            String exchangeCoin = package5.getExchangeCoin();
            String rechargeName = package5.getRechargeName();
            if (selectIndex == 5) {
                mPackage = package5;

                tv_package_5_coin.setText(exchangeCoin);
                tv_package_5_month.setText(rechargeName);

                tv_package_5_coin.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
                tv_package_5_month.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
                layout_package_5_coin.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_top_y);
                tv_package_5_month.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_bottom_y);
            } else {
                tv_package_5_coin.setText(exchangeCoin);
                tv_package_5_month.setText(rechargeName);

                tv_package_5_coin.setTextColor(ContextCompat.getColor(mContext, R.color.color_F9A727));
                tv_package_5_month.setTextColor(ContextCompat.getColor(mContext, R.color.color_1A1A2A));
                layout_package_5_coin.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_top_n);
                tv_package_5_month.setBackgroundResource(R.drawable.shape_bg_member_exchange_class_bottom_n);
            }
        }
    }


    /**
     * Starts the package request; the result comes back through the mMemberExchangeBeanResult
     * observer, which sets the balance, selection and list and then redraws.
     */
    private void initData() {
        sourceViewModel.getMemberExchangeInfo();
    }
}
