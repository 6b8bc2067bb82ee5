/*
 * Lets the user turn their coin balance into a count of exchanges of one of two kinds: watch when
 * selectIndex is 0, download when it is 1. init builds the views, registers two observers on
 * SourceViewModel, then asks for the exchange info. The info observer stores the balance
 * (mUserCoin) and the cost of one exchange of each kind (exchangePoints, exchangeDownPoints). The
 * "all in" button and exchange() both use these values to cap the count. exchange() sends the
 * checked count to the view model, and the result observer refreshes the balance and posts a
 * refresh event on EventBus.
 */
package com.lorvivo.tv.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorvivo.tv.R;
import com.lorvivo.tv.base.BaseActivity;
import com.lorvivo.tv.bean.ExchangePointsBean;
import com.lorvivo.tv.bean.GoldExchangeBean;
import com.lorvivo.tv.eventBus.MessageEvent;
import com.lorvivo.tv.eventBus.MessageType;
import com.lorvivo.tv.statusbar.StatusBarUtil;
import com.lorvivo.tv.util.NumberUtils;
import com.lorvivo.tv.viewmodel.SourceViewModel;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 杯子金币兑换
 */
public class CupGoldExchangeActivity extends BaseActivity {
    private ImageView iv_back_circle;
    private TextView tv_title;
    private TextView tv_gold_count, tv_exchange_watch, tv_exchange_watch_desc;
    private RelativeLayout layout_watch, layout_exchange_watch;
    private RelativeLayout layout_download, layout_exchange_download;
    private TextView tv_exchange_download, tv_exchange_download_desc;
    private TextView tv_minus, tv_plus, tv_allin;
    private TextView tv_confirm;
    private EditText edt_exchange_num;
    private View view_exchange_watch_triangle, view_exchange_download_triangle;
    /**
     * Set only by the two category click listeners. Read by the "all in" button and by exchange()
     * to pick which cost applies and which request type is sent.
     */
    private int selectIndex = 0;//0-观影金币  1-下载金币
    private SourceViewModel sourceViewModel;

    /**
     * Stays 0 until the info observer runs, so before data arrives "all in" gives 0 and exchange()
     * rejects every count above 0.
     */
    private int mUserCoin;
    /**
     * Coins needed for one watch exchange. Both checks treat a value of 0 or less as "no exchange
     * possible" instead of dividing by it.
     */
    private int exchangePoints;
    private int exchangeDownPoints;

    @Override
    protected void init() {
        // The order of the calls below matters. Views must be found before the observers write to
        // them. sourceViewModel must be created in initViewModel before initData uses it.
        StatusBarUtil.transparencyBar(this); // 透明状态栏
        StatusBarUtil.setLightStatusBar(this, true, true);
        initParams();
        initView();
        initViewModel();
        initData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cup_gold_exchange;
    }

    private void initView() {
        iv_back_circle = findViewById(R.id.iv_back_circle);
        tv_title = findViewById(R.id.tv_title);
        tv_gold_count = findViewById(R.id.tv_gold_count);

        layout_watch = findViewById(R.id.layout_watch);
        layout_exchange_watch = findViewById(R.id.layout_exchange_watch);
        tv_exchange_watch = findViewById(R.id.tv_exchange_watch);
        tv_exchange_watch_desc = findViewById(R.id.tv_exchange_watch_desc);
        view_exchange_watch_triangle = findViewById(R.id.view_exchange_watch_triangle);

        layout_download = findViewById(R.id.layout_download);
        layout_exchange_download = findViewById(R.id.layout_exchange_download);
        tv_exchange_download = findViewById(R.id.tv_exchange_download);
        tv_exchange_download_desc = findViewById(R.id.tv_exchange_download_desc);
        view_exchange_download_triangle = findViewById(R.id.view_exchange_download_triangle);

        tv_minus = findViewById(R.id.tv_minus);
        edt_exchange_num = findViewById(R.id.edt_exchange_num);
        tv_plus = findViewById(R.id.tv_plus);

        tv_allin = findViewById(R.id.tv_allin);
        tv_confirm = findViewById(R.id.tv_confirm);

        tv_title.setText("金币兑换");
        setSelectedClass(selectIndex);
        addListener();
    }

    /**
     * Styles both categories from the same index. The selected one gets a green title, a white
     * description, the "_y" backgrounds and a visible triangle. The other gets a gray title, a
     * green description, the "_n" backgrounds and no triangle. An index other than 0 or 1 shows
     * both as unselected.
     */
    private void setSelectedClass(int selectedIndex) {
        //观影金币兑换
        int colorResourceWatch = selectedIndex == 0 ? R.color.color_0FB579 : R.color.color_333333;
        int colorResourceDesc = selectedIndex == 0 ? R.color.color_FFFFFF : R.color.color_0FB579;
        int drawableTop = selectedIndex == 0 ? R.drawable.shape_bg_gold_exchange_class_top_y : R.drawable.shape_bg_gold_exchange_class_top_n;
        int drawableBottom = selectedIndex == 0 ? R.drawable.shape_bg_gold_exchange_class_bottom_y : R.drawable.shape_bg_gold_exchange_class_bottom_n;
        int visibility = selectedIndex == 0 ? View.VISIBLE : View.GONE;
        tv_exchange_watch.setTextColor(ContextCompat.getColor(mContext, colorResourceWatch));
        tv_exchange_watch_desc.setTextColor(ContextCompat.getColor(mContext, colorResourceDesc));
        tv_exchange_watch.setBackgroundResource(drawableTop);
        tv_exchange_watch_desc.setBackgroundResource(drawableBottom);
        view_exchange_watch_triangle.setVisibility(visibility);

        //下载金币兑换
        int colorResourceDownload = selectedIndex == 1 ? R.color.color_0FB579 : R.color.color_333333;
        // These use != 1 with the branches swapped, which gives the same result as == 1 would with
        // the branches in order.
        int colorResourceDownloadDesc = selectedIndex != 1 ? R.color.color_0FB579 : R.color.color_FFFFFF;
        int drawableTopDownload = selectedIndex != 1 ? R.drawable.shape_bg_gold_exchange_class_top_n : R.drawable.shape_bg_gold_exchange_class_top_y;
        int drawableBottomDownload = selectedIndex != 1 ? R.drawable.shape_bg_gold_exchange_class_bottom_n : R.drawable.shape_bg_gold_exchange_class_bottom_y;
        int visibilityDownload = selectedIndex != 1 ? View.GONE : View.VISIBLE;
        tv_exchange_download.setTextColor(ContextCompat.getColor(mContext, colorResourceDownload));
        tv_exchange_download_desc.setTextColor(ContextCompat.getColor(mContext, colorResourceDownloadDesc));
        tv_exchange_download.setBackgroundResource(drawableTopDownload);
        tv_exchange_download_desc.setBackgroundResource(drawableBottomDownload);
        view_exchange_download_triangle.setVisibility(visibilityDownload);
    }

    private void addListener() {
        iv_back_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CupGoldExchangeActivity.this.finish();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });

        tv_allin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the largest affordable count, the balance divided by the cost with the
                // remainder dropped. For example, 250 coins at a cost of 100 gives 2. A cost of 0
                // gives 0.
                int exchangeNum = 0;
                if (selectIndex == 0) {
                    exchangeNum = exchangePoints > 0 ? mUserCoin / exchangePoints : 0;
                } else {
                    exchangeNum = exchangeDownPoints > 0 ? mUserCoin / exchangeDownPoints : 0;
                }
                edt_exchange_num.setText(String.valueOf(exchangeNum));
            }
        });

        layout_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 0;
                setSelectedClass(selectIndex);
            }
        });

        layout_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 1;
                setSelectedClass(selectIndex);
            }
        });

        tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = edt_exchange_num.getText();
                // With no text, the field is set to "0" and no subtraction is done.
                if (editable == null) {
                    edt_exchange_num.setText("0");
                    return;
                }

                int i = NumberUtils.toInt(editable.toString()) - 1;
                // Clamps at zero, so pressing minus on "0" computes -1 and shows 0 again.
                if (i < 0) {
                    i = 0;
                }
                edt_exchange_num.setText(String.valueOf(i));
            }
        });

        tv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = edt_exchange_num.getText();
                if (editable == null) {
                    edt_exchange_num.setText("1");
                    return;
                }

                int i = NumberUtils.toInt(editable.toString()) + 1;
                // Catches a negative result, such as one that follows a negative entry. It also
                // catches int overflow, where Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE,
                // and resets the field to 0.
                if (i < 0) {
                    i = 0;
                }
                edt_exchange_num.setText(String.valueOf(i));
            }
        });
    }

    /**
     * Checks the entered count in order (null text, blank text, zero, then affordability) and
     * shows a toast and stops at the first failure. Only a count that passes every check reaches
     * the view model.
     */
    private void exchange() {
        Editable editable = edt_exchange_num.getText();
        if (editable == null) {
            ToastUtils.show("请添加兑换次数~!");
            return;
        }

        String trim = editable.toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.show("请添加兑换次数~!");
            return;
        }

        // After the blank check, the text is parsed as an int. A count of 0 gets the same prompt
        // as an empty field.
        int count = NumberUtils.toInt(trim);
        if (count == 0) {
            ToastUtils.show("请添加兑换次数~!");
            return;
        }

        //判断金币是否不足
        if (selectIndex == 0) {
            // Uses the same cap as "all in". With 250 coins at a cost of 100 the cap is 2, so
            // entering 3 shows the not-enough-coins toast.
            int i = exchangePoints > 0 ? mUserCoin / exchangePoints : 0;
            if (count > i) {
                ToastUtils.show("您当前的金币不足~!");
                return;
            }
        } else {
            int i = exchangeDownPoints > 0 ? mUserCoin / exchangeDownPoints : 0;
            if (count > i) {
                ToastUtils.show("您当前的金币不足~!");
                return;
            }
        }

        // The request type string sent with the count follows the selected category.
        String points = selectIndex == 0 ? "points" : "down_points";
        sourceViewModel.exchangePoints(points, count);
    }

    private void initViewModel() {
        sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);

        //金币兑换页面相关信息
        sourceViewModel.mGoldExchangeBeanResult.observe(this, new Observer<GoldExchangeBean>() {
            @Override
            public void onChanged(GoldExchangeBean bean) {
                // A null result is ignored, which keeps the earlier balance and costs.
                if (bean == null) {
                    return;
                }

                //我的金币
                String coin = bean.getUserCoin();
                // The balance is parsed once here and then shown as the parsed int, not the raw
                // string.
                mUserCoin = NumberUtils.toInt(coin);
                tv_gold_count.setText(String.valueOf(mUserCoin));

                //兑换金币
                exchangePoints = NumberUtils.toInt(bean.getExchangePoints());
                exchangeDownPoints = NumberUtils.toInt(bean.getExchangeDownPoints());
                // Shows how many coins one exchange of each kind costs, using the parsed values.
                tv_exchange_watch_desc.setText(String.format("%s金币兑换1次", exchangePoints));
                tv_exchange_download_desc.setText(String.format("%s金币兑换1次", exchangeDownPoints));
            }
        });

        sourceViewModel.mExchangePointsBeanResult.observe(this, new Observer<ExchangePointsBean>() {
            @Override
            public void onChanged(ExchangePointsBean bean) {
                if (bean == null) {
                    return;
                }

                //提示兑换成功
                ToastUtils.show("兑换成功~!");

                //刷新金币数量
                String coin = bean.getUserCoin();
                // An empty balance in the result leaves the stored and displayed balance
                // unchanged. A non-empty one is shown as the raw string and also parsed for later
                // checks.
                if (!TextUtils.isEmpty(coin)) {
                    mUserCoin = NumberUtils.toInt(coin);
                    tv_gold_count.setText(coin);
                }

                //通知刷新积分
                MessageEvent event = new MessageEvent();
                event.setMsgType(MessageType.MSG_TYPE_REFRESH_POINTS);
                EventBus.getDefault().post(event);
            }
        });
    }

    private void initData() {
       // The response arrives through mGoldExchangeBeanResult, which fills in the balance and
       // costs.
       sourceViewModel.getGoldExchangeInfo();
    }

    private void initParams() {

    }
}
