/*
 * Maps the seven child views of the item_order layout, an image, five text views and one plain
 * View, onto final fields under a RelativeLayout root. inflate builds the tree from the layout,
 * attaches it only when asked, and passes it to bind. bind searches the ids in a fixed order and
 * stops at the first one it cannot find, reporting it by resource name. Otherwise bind returns a
 * complete instance whose fields and root all come from the same tree.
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

public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemOrderIvTimeIcon;

  @NonNull
  public final TextView itemOrderTvId;

  @NonNull
  public final TextView itemOrderTvMoney;

  @NonNull
  public final TextView itemOrderTvPay;

  @NonNull
  public final TextView itemOrderTvTime;

  @NonNull
  public final TextView itemOrderTvTit;

  /**
   * Declared as plain View, so any view type carrying item_order_v_pay is accepted. The typed
   * fields instead throw ClassCastException when the id names a view of another class.
   */
  @NonNull
  public final View itemOrderVPay;

  /**
   * Private, so bind is the only way to create an instance, and it passes only non-null views.
   */
  private ItemOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemOrderIvTimeIcon, @NonNull TextView itemOrderTvId,
      @NonNull TextView itemOrderTvMoney, @NonNull TextView itemOrderTvPay,
      @NonNull TextView itemOrderTvTime, @NonNull TextView itemOrderTvTit,
      @NonNull View itemOrderVPay) {
    this.rootView = rootView;
    this.itemOrderIvTimeIcon = itemOrderIvTimeIcon;
    this.itemOrderTvId = itemOrderTvId;
    this.itemOrderTvMoney = itemOrderTvMoney;
    this.itemOrderTvPay = itemOrderTvPay;
    this.itemOrderTvTime = itemOrderTvTime;
    this.itemOrderTvTit = itemOrderTvTit;
    this.itemOrderVPay = itemOrderVPay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent-derived layout params, since no parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. A non-null parent only contributes layout params, and addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Seven lookups, each setting id before it searches. Example: a missing item_order_tv_pay
    // leaves id at that value after three successes, so the time, title and pay-view lookups are
    // skipped and item_order_tv_pay is reported.
    missingId: {
      id = R.id.item_order_iv_time_icon;
      ImageView itemOrderIvTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderIvTimeIcon == null) {
        break missingId;
      }

      id = R.id.item_order_tv_id;
      TextView itemOrderTvId = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderTvId == null) {
        break missingId;
      }

      id = R.id.item_order_tv_money;
      TextView itemOrderTvMoney = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderTvMoney == null) {
        break missingId;
      }

      id = R.id.item_order_tv_pay;
      TextView itemOrderTvPay = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderTvPay == null) {
        break missingId;
      }

      id = R.id.item_order_tv_time;
      TextView itemOrderTvTime = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderTvTime == null) {
        break missingId;
      }

      id = R.id.item_order_tv_tit;
      TextView itemOrderTvTit = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderTvTit == null) {
        break missingId;
      }

      id = R.id.item_order_v_pay;
      View itemOrderVPay = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderVPay == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException at
      // this point.
      return new ItemOrderBinding((RelativeLayout) rootView, itemOrderIvTimeIcon, itemOrderTvId,
          itemOrderTvMoney, itemOrderTvPay, itemOrderTvTime, itemOrderTvTit, itemOrderVPay);
    }
    // getResourceName turns the numeric id left by the failed lookup into a readable
    // package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
