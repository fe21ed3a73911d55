/*
 * Finds ProductFragment's list view in the inflated layout and assigns it to the fragment's field.
 * unbind clears that field again and can run only once.
 */
package com.obtenor.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dexafree.materialList.view.MaterialListView;
import com.obtenor.R;

public class ProductFragment_ViewBinding implements Unbinder {
  private ProductFragment target;

  @UiThread
  public ProductFragment_ViewBinding(ProductFragment target, View source) {
    this.target = target;

    target.productListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'productListView'", MaterialListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productListView = null;
  }
}
