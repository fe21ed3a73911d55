/*
 * Binds each parameter item to a row by setting its name as the text of the item_param_cb view.
 */
package com.obtenor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obtenor.R;
import com.obtenor.bean.ParamBean;

import java.util.List;

/**
 * 参数适配器
 */
public class ParamAdapter extends BaseQuickAdapter<ParamBean, BaseViewHolder> {

  public ParamAdapter(int layoutResId) {
    super(layoutResId);
  }

  public ParamAdapter(int layoutResId, List<ParamBean> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, ParamBean item) {
    // 参数名称
    helper.setText(R.id.item_param_cb, item.getName());
  }
}
