/*
 * Binds each SensorBean to a sensor card showing its name, description and picture, loaded with
 * Glide. A buy button, shown only when the bean allows it, opens an email draft. The choose button
 * starts LocalSensorActivity for the item at position 0 and DeviceActivity for any other item, so
 * the phone sensor must be the first entry in the list.
 */
package com.obtenor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obtenor.R;
import com.obtenor.bean.SensorBean;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.view.activity.DeviceActivity;
import com.obtenor.view.activity.LocalSensorActivity;

import java.util.List;

/**
 * 传感器卡片适配器：第 0 项为手机自带传感器，第 1 项为 LPMS-B2 传感器
 */
public class SensorAdapter extends BaseQuickAdapter<SensorBean, BaseViewHolder> {

  private Context context;

  public SensorAdapter(int layoutResId, List<SensorBean> data, Context context) {
    super(layoutResId, data);

    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, SensorBean item) {
    // 传感器名称、介绍与图片
    helper.setText(R.id.item_sensor_tv_name, item.getName())
            .setText(R.id.item_sensor_tv_con, item.getCon());
    // The launcher icon is shown while the picture loads, and also stays if the load fails.
    Glide.with(context).load(item.getPic_url()).placeholder(R.mipmap.ic_launcher)
            .into((ImageView) helper.getView(R.id.item_sensor_iv_pic));

    // 只有可购买的传感器显示“购买”
    helper.setVisible(R.id.item_sensor_tv_buy, item.isIs_buy());
    // The listener is attached even when the button is hidden, so it works whenever a recycled
    // card is shown as buyable again.
    helper.getView(R.id.item_sensor_tv_buy).setOnClickListener(v -> sendEmail());

    helper.getView(R.id.item_sensor_tv_choose).setOnClickListener(v -> {
      // The position is looked up when the click happens, not when the card is bound, so it
      // follows later changes to the list.
      if (getItemPosition(item) == 0) {
        context.startActivity(new Intent(context, LocalSensorActivity.class));
      } else {
        context.startActivity(new Intent(context, DeviceActivity.class));
      }
    });
  }

  /**
   * 发邮件给销售，正文带当前用户 ID；没有邮件应用时不做任何事
   */
  private void sendEmail() {
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the recipient,
    // subject and body come from the extras.
    intent.setData(Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"sales@sensor-vendor.example"});
    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject_buy_sensor));
    intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.email_text_buy_sensor, UserManager.getInstance().getUserId()));
    // Starting an intent that no app can handle would throw ActivityNotFoundException, so the call
    // is skipped when resolveActivity finds no handler.
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      context.startActivity(intent);
    }
  }
}
