/*
 * Gives typed access to the item_sensor layout: a RelativeLayout root plus six required child
 * views (one ImageView, a nested RelativeLayout and four TextViews). The inflate overloads create
 * the view tree and hand it to bind. bind looks up each child by ID in a fixed order and either
 * returns a binding with every field set or throws for the first child it cannot find.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class ItemSensorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemSensorIvPic;

  /**
   * This is a nested RelativeLayout found by ID under the root, not the root itself, which is held
   * only in rootView.
   */
  @NonNull
  public final RelativeLayout itemSensorRl;

  @NonNull
  public final TextView itemSensorTvBuy;

  @NonNull
  public final TextView itemSensorTvChoose;

  @NonNull
  public final TextView itemSensorTvCon;

  @NonNull
  public final TextView itemSensorTvName;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so every field a
   * caller sees is non-null.
   */
  private ItemSensorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemSensorIvPic,
      @NonNull RelativeLayout itemSensorRl, @NonNull TextView itemSensorTvBuy,
      @NonNull TextView itemSensorTvChoose, @NonNull TextView itemSensorTvCon,
      @NonNull TextView itemSensorTvName) {
    this.rootView = rootView;
    this.itemSensorIvPic = itemSensorIvPic;
    this.itemSensorRl = itemSensorRl;
    this.itemSensorTvBuy = itemSensorTvBuy;
    this.itemSensorTvChoose = itemSensorTvChoose;
    this.itemSensorTvCon = itemSensorTvCon;
    this.itemSensorTvName = itemSensorTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching happens
    // separately below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just tried, so only
    // the first missing view is reported. For example, if both item_sensor_tv_buy and
    // item_sensor_tv_name are absent, the lookup stops at tv_buy and the message names that ID.
    missingId: {
      // The lookups run in this order: picture, inner layout, buy, choose, con, name; changing the
      // order changes which ID is reported when several are missing.
      id = R.id.item_sensor_iv_pic;
      ImageView itemSensorIvPic = ViewBindings.findChildViewById(rootView, id);
      if (itemSensorIvPic == null) {
        break missingId;
      }

      id = R.id.item_sensor_rl;
      RelativeLayout itemSensorRl = ViewBindings.findChildViewById(rootView, id);
      if (itemSensorRl == null) {
        break missingId;
      }

      id = R.id.item_sensor_tv_buy;
      TextView itemSensorTvBuy = ViewBindings.findChildViewById(rootView, id);
      if (itemSensorTvBuy == null) {
        break missingId;
      }

      id = R.id.item_sensor_tv_choose;
      TextView itemSensorTvChoose = ViewBindings.findChildViewById(rootView, id);
      if (itemSensorTvChoose == null) {
        break missingId;
      }

      id = R.id.item_sensor_tv_con;
      TextView itemSensorTvCon = ViewBindings.findChildViewById(rootView, id);
      if (itemSensorTvCon == null) {
        break missingId;
      }

      id = R.id.item_sensor_tv_name;
      TextView itemSensorTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemSensorTvName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new ItemSensorBinding((RelativeLayout) rootView, itemSensorIvPic, itemSensorRl,
          itemSensorTvBuy, itemSensorTvChoose, itemSensorTvCon, itemSensorTvName);
    }
    // getResourceName turns the numeric ID into its full resource name, giving the exception a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
