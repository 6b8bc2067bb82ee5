/*
 * Shows each saved search word as plain text in one row.
 */
package com.lorvivo.tv.ui.adapter;

import com.lorvivo.tv.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CupSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  public CupSearchHistoryAdapter() {
    super(R.layout.item_cup_search_history, new ArrayList<>());
  }

  @Override
  protected void convert(BaseViewHolder helper, String word) {
    // The word goes in as-is, and a null word shows empty text.
    helper.setText(R.id.tv_vod_class, word);
  }
}
