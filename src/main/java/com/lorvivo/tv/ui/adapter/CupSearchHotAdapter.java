/*
 * Shows a ranked hot-search list where each number comes from the row's layout position. The top
 * three ranks get their own colours. An arrow shows whether the item's daily hit count is above
 * zero.
 */
package com.lorvivo.tv.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.HotSearchBean;
import com.lorvivo.tv.util.NumberUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CupSearchHotAdapter extends BaseQuickAdapter<HotSearchBean.VodBean, BaseViewHolder> {

  public CupSearchHotAdapter() {
    super(R.layout.item_cup_search_hot, new ArrayList<>());
  }

  @Override
  protected void convert(BaseViewHolder helper, HotSearchBean.VodBean vodBean) {
    TextView tv_position = helper.getView(R.id.tv_position);
    int position = helper.getLayoutPosition();
    // Ranks are one-based, so layout position 0 shows "1".
    tv_position.setText(String.format("%s", position + 1));
    // Positions 0, 1 and 2 each get a distinct colour, and every later position shares a single
    // grey colour.
    switch (position) {
      case 0:
        tv_position.setTextColor(Color.parseColor("#f23986"));
        break;
      case 1:
        tv_position.setTextColor(Color.parseColor("#fb6d2c"));
        break;
      case 2:
        tv_position.setTextColor(Color.parseColor("#feb345"));
        break;
      default:
        tv_position.setTextColor(Color.parseColor("#afb0b6"));
        break;
    }

    helper.setText(R.id.tv_vod_name, vodBean.getVodName());

    TextView iv_trend = helper.getView(R.id.iv_trend);
    // A daily hit count above zero shows the up arrow. Zero or a negative count shows the down
    // arrow.
    int vodHitsDay = NumberUtils.toInt(vodBean.getVodHitsDay());
    if (vodHitsDay > 0) {//上升
      iv_trend.setText("↑");
      iv_trend.setTextColor(Color.parseColor("#eb8260"));
    } else {//下降
      iv_trend.setText("↓");
      iv_trend.setTextColor(Color.parseColor("#09a96a"));
    }
  }
}
