/*
 * Lists selectable LPMS-B2 sensors by name and address. A status view is coloured green when the
 * item is selected and grey when it is not. The constructor keeps its own reference to the list it
 * passes to the base adapter.
 */
package com.obtenor.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obtenor.R;
import com.obtenor.bean.LpmsB2SensorSelect;

import java.util.List;

/**
 * LPMS-B2传感器选择适配器
 */
public class LpmsB2SensorSelectAdapter extends BaseQuickAdapter<LpmsB2SensorSelect, BaseViewHolder> {

  private Context context;

  private List<LpmsB2SensorSelect> lpmsB2SensorSelectList;

  public LpmsB2SensorSelectAdapter(int layoutResId, Context context,
                                   List<LpmsB2SensorSelect> lpmsB2SensorSelectList) {
    super(layoutResId, lpmsB2SensorSelectList);

    this.context = context;
    this.lpmsB2SensorSelectList = lpmsB2SensorSelectList;
  }

  @Override
  protected void convert(BaseViewHolder helper, LpmsB2SensorSelect item) {
    // 传感器名称与地址，选中时状态为绿色
    helper.setText(R.id.item_lpmsb2_sel_tv_name, item.getName())
            .setText(R.id.item_lpmsb2_sel_tv_add, item.getAddress());

    // The colour is set on every bind, so a recycled row never keeps an earlier item's colour.
    // isSelected is read only at bind time, so a change shows up only after the row is refreshed.
    helper.findView(R.id.item_lpmsb2_sel_tv_status)
            .setBackgroundColor(context.getResources().getColor(
                    item.isSelected() ? R.color.green : R.color.main_grey_0));
  }
}
