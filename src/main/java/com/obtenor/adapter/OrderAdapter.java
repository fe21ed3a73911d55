/*
 * Fills an order row with its title, ID, time and amount. It also shows a payment result line
 * whose label and dot colour depend on the payment method code and the paid flag.
 */
package com.obtenor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obtenor.R;
import com.obtenor.bean.OrderBean;

import java.util.List;

/**
 * 订单适配器
 */
public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

  public OrderAdapter(int layoutResId) {
    super(layoutResId);
  }

  public OrderAdapter(int layoutResId, List<OrderBean> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, OrderBean item) {
    // 订单信息
    helper.setText(R.id.item_order_tv_tit, item.getTitle())
            .setText(R.id.item_order_tv_id, "订单ID：" + item.getId())
            .setText(R.id.item_order_tv_time, item.getTime())
            .setText(R.id.item_order_tv_money, item.getMoney());

    // isType() is compared with 0: 0 selects 微信, and any other value, such as 1 or 2, selects 支付宝.
    String payType = item.isType() == 0 ? "微信" : "支付宝";

    // A paid order gets a success label and a green dot; any other order gets a failure label and
    // a red dot. For example, code 0 and unpaid gives 微信支付失败.
    if (item.isPay()) {
      helper.setText(R.id.item_order_tv_pay, payType + "支付成功");
      helper.setBackgroundResource(R.id.item_order_v_pay, R.drawable.shape_circle_green);
    } else {
      helper.setText(R.id.item_order_tv_pay, payType + "支付失败");
      helper.setBackgroundResource(R.id.item_order_v_pay, R.drawable.shape_circle_red);
    }
  }
}
