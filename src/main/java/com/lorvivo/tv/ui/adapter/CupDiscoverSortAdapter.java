/*
 * Binds category names to a list of sort tabs and highlights exactly one tab. The highlight is
 * decided by comparing each row's layout position with a stored index. Calling setCurrentPosition
 * moves the highlight and redraws every row.
 */
package com.lorvivo.tv.ui.adapter;

import androidx.core.content.ContextCompat;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.VodClassBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CupDiscoverSortAdapter extends BaseQuickAdapter<VodClassBean.Sort, BaseViewHolder> {

  /**
   * Index of the highlighted tab. It starts at 0, so the first row is highlighted until
   * setCurrentPosition is called.
   */
  private int currentPosition;

  /**
   * Rebinds every visible row via notifyDataSetChanged so the old tab loses its highlight as the
   * new one gains it. No range check is done, so an index outside the list leaves no tab
   * highlighted.
   */
  public void setCurrentPosition(int position) {
    currentPosition = position;
    notifyDataSetChanged();
  }

  public CupDiscoverSortAdapter() {
    super(R.layout.item_cup_discover_sort, new ArrayList<>());
  }

  @Override
  protected void convert(BaseViewHolder helper, VodClassBean.Sort sort) {
    if (helper == null) {
      return;
    }
    if (sort == null) {
      return;
    }
    // Defaults are the normal colour and background. The selected pair replaces them only on a
    // match, so a reused holder never keeps a stale highlight.
    int text_color = ContextCompat.getColor(mContext, R.color.color_333333);
    int bg_id = R.drawable.shape_discover_category_class_normal;
    int position = helper.getLayoutPosition();
    if (currentPosition == position) {
      text_color = ContextCompat.getColor(mContext, R.color.color_0FB579);
      bg_id = R.drawable.shape_discover_category_class_selected;
    }

    helper.setText(R.id.tv_vod_class, sort.getName());
    helper.setTextColor(R.id.tv_vod_class, text_color);
    helper.setBackgroundRes(R.id.tv_vod_class, bg_id);
  }
}
