/*
 * Connects the views of an OrderCardAdapter.ViewHolder to its annotated fields and releases them
 * again. The constructor finds each of the six views by id in the given row view and casts it to
 * the field's type. Utils.findRequiredViewAsType fails, citing the quoted field name, if a view is
 * missing or has the wrong type. unbind clears the holder's fields and drops this object's
 * reference to the holder, so it can run only once.
 */
package com.obtenor.component.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtenor.R;

public class OrderCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderCardAdapter.ViewHolder target;

  @UiThread
  public OrderCardAdapter$ViewHolder_ViewBinding(OrderCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_order_timestamp, "field 'tvOrderTimestamp'", TextView.class);
    target.tvOrderProduct = Utils.findRequiredViewAsType(source, R.id.tv_order_product, "field 'tvOrderProduct'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_order_result, "field 'tvOrderResult'", TextView.class);
    target.ibHelp = Utils.findRequiredViewAsType(source, R.id.ib_help, "field 'ibHelp'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCardAdapter.ViewHolder target = this.target;
    // A second unbind call throws here because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderId = null;
    target.tvOrderTimestamp = null;
    target.tvOrderProduct = null;
    target.tvOrderAmount = null;
    target.tvOrderResult = null;
    target.ibHelp = null;
  }
}
