/*
 * Lists LPMS-B2 sensors by name and address, with a checkbox that shows whether each one is
 * connected. A checkbox click shows a connecting toast and then passes the view and item to the
 * ListItemOnClickListener given at construction; the connecting itself is left to that listener.
 */
package com.obtenor.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obtenor.R;
import com.obtenor.bean.LpmsB2SensorInfo;
import com.obtenor.util.ToastUtil;
import com.obtenor.widget.ListItemOnClickListener;

import java.util.List;

/**
 * 设备适配器
 */
public class DeviceAdapter extends BaseQuickAdapter<LpmsB2SensorInfo, BaseViewHolder> {

  private ListItemOnClickListener itemOnClickListener;

  public DeviceAdapter(int layoutResId, List<LpmsB2SensorInfo> data, ListItemOnClickListener itemOnClickListener) {
    super(layoutResId, data);

    this.itemOnClickListener = itemOnClickListener;
  }

  @Override
  protected void convert(BaseViewHolder helper, LpmsB2SensorInfo item) {
    // 设备名称与地址
    helper.setText(R.id.item_device_tv_name, item.getName())
            .setText(R.id.item_device_tv_ip, item.getAddress());

    CheckBox cb = helper.findView(R.id.item_device_cb_choose);

    // getStatus must not return null. Only the exact string "connected" checks the box; any other
    // status unchecks it, and both branches run so recycled rows are reset.
    if (item.getStatus().equals("connected")) {
      cb.setChecked(true);
    } else {
      cb.setChecked(false);
    }

    // 添加事件
    cb.setOnClickListener(v -> {
      // 连接设备
      ToastUtil.show("正在连接...");
      itemOnClickListener.onClick(v, item);
    });

  }
}
