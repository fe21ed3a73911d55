/*
 * Renders chat-style messages, where each row holds two alternative layouts. The item's message
 * type picks which layout is visible, and both text views get the same text, so whichever is shown
 * has the message. Two optional avatar URLs, set through the setters, are shared by all rows and
 * loaded into circular image views with Glide.
 */
package com.obtenor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obtenor.R;
import com.obtenor.bean.MessageBean;

import java.util.List;

/**
 * 消息适配器
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

  private Context context;

  /**
   * Shared by every row; the setters only store the URL, so rows already on screen keep their old
   * images until they are bound again.
   */
  private String client_url;
  private String icon_url;

  public MessageAdapter(int layoutResId, List<MessageBean> data, Context context) {
    super(layoutResId, data);

    this.context = context;
  }

  public void setIcon_url(String icon_url) {
    this.icon_url = icon_url;
  }

  public void setClient_url(String client_url) {
    this.client_url = client_url;
  }

  @Override
  protected void convert(BaseViewHolder helper, MessageBean item) {
    // 消息内容
    helper.setText(R.id.it_tv_y, item.getMsg()).setText(R.id.it_tv_m, item.getMsg());

    // true shows it_mes_m_layout and hides it_mes_y_layout, and false does the reverse; both
    // visibilities are set each time because rows are recycled.
    if (item.getMsgType()) {
      helper.findView(R.id.it_mes_y_layout).setVisibility(View.GONE);
      helper.findView(R.id.it_mes_m_layout).setVisibility(View.VISIBLE);
    } else {
      helper.findView(R.id.it_mes_y_layout).setVisibility(View.VISIBLE);
      helper.findView(R.id.it_mes_m_layout).setVisibility(View.GONE);
    }

    // A null or empty URL makes no load, so the image view keeps whatever it showed before.
    if (icon_url != null && !icon_url.equals("")) {
      ImageView imageView = helper.findView(R.id.it_iv_icon);
      // Glide.with(context) ties the request to that context's lifecycle, and CircleCrop crops the
      // bitmap to a circle.
      Glide.with(context)
              .load(this.icon_url)
              .apply(RequestOptions.bitmapTransform(new CircleCrop()))
              .into(imageView);
    }

    if (client_url != null && !client_url.equals("")) {
      ImageView imageView = helper.findView(R.id.it_iv_client);
      Glide.with(context)
              .load(this.client_url)
              .apply(RequestOptions.bitmapTransform(new CircleCrop()))
              .into(imageView);
    }

  }
}
