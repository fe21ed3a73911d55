/*
 * Binds each analysis method item to a list row by showing its picture and name; the caller
 * supplies the row layout and may pass the data list or start without one.
 */
package com.obtenor.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obtenor.R;
import com.obtenor.bean.AnalysisMethodBean;

import java.util.List;

/**
 * 分析方法适配器
 */
public class AnalysisMethodAdapter extends BaseQuickAdapter<AnalysisMethodBean, BaseViewHolder> {

  private Context context;

  public AnalysisMethodAdapter(int layoutResId, Context context) {
    super(layoutResId);

    this.context = context;
  }

  public AnalysisMethodAdapter(int layoutResId, List<AnalysisMethodBean> data, Context context) {
    super(layoutResId, data);

    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, AnalysisMethodBean item) {
    // 分析方法图片与名称
    helper.setImageResource(R.id.item_anal_iv_pic, item.getPic());
    helper.setText(R.id.item_anal_tv_name, item.getName());
  }
}
