/*
 * Shows one statistics row per index: its name and its max, min and RMS values as text.
 */
package com.obtenor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obtenor.R;
import com.obtenor.bean.IndexDataBean;

import java.util.List;

/**
 * 指标统计适配器
 */
public class IndexDataAdapter extends BaseQuickAdapter<IndexDataBean, BaseViewHolder> {

  public IndexDataAdapter(int layoutResId) {
    super(layoutResId);
  }

  public IndexDataAdapter(int layoutResId, List<IndexDataBean> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, IndexDataBean item) {
    // 指标名称、最大值、最小值与均方根
    helper.setText(R.id.item_index_tv_index, item.getIndex())
            .setText(R.id.item_index_tv_max, item.getMax() + "")
            .setText(R.id.item_index_tv_min, item.getMin() + "")
            .setText(R.id.item_index_tv_rms, item.getRms() + "");
  }
}
