/*
 * Binds the item_lpmsb2_sensor_select layout: a RelativeLayout root holding a LinearLayout and
 * three text views. inflate builds the tree, attaches it only on request, and forwards it to bind.
 * bind resolves each id in a fixed order and either returns a full instance or throws on the first
 * absent view, naming it. Fields are final and set once, so an instance stays tied to the tree it
 * was bound from.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class ItemLpmsb2SensorSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; unlike some sibling bindings, no public field aliases
   * the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemLpmsb2SelLl;

  @NonNull
  public final TextView itemLpmsb2SelTvAdd;

  @NonNull
  public final TextView itemLpmsb2SelTvName;

  @NonNull
  public final TextView itemLpmsb2SelTvStatus;

  private ItemLpmsb2SensorSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemLpmsb2SelLl, @NonNull TextView itemLpmsb2SelTvAdd,
      @NonNull TextView itemLpmsb2SelTvName, @NonNull TextView itemLpmsb2SelTvStatus) {
    this.rootView = rootView;
    this.itemLpmsb2SelLl = itemLpmsb2SelLl;
    this.itemLpmsb2SelTvAdd = itemLpmsb2SelTvAdd;
    this.itemLpmsb2SelTvName = itemLpmsb2SelTvName;
    this.itemLpmsb2SelTvStatus = itemLpmsb2SelTvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLpmsb2SensorSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no parent-derived layout params until something adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLpmsb2SensorSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true, so attaching is left to the addView below.
    // A non-null parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_lpmsb2_sensor_select, parent, false);
    // attachToParent true assumes a non-null parent; otherwise addView runs on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLpmsb2SensorSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run add, name, status in that order after the layout. The first null breaks out with
    // id holding that view's id, which the code after the block turns into a resource name.
    missingId: {
      id = R.id.item_lpmsb2_sel_ll;
      LinearLayout itemLpmsb2SelLl = ViewBindings.findChildViewById(rootView, id);
      if (itemLpmsb2SelLl == null) {
        break missingId;
      }

      id = R.id.item_lpmsb2_sel_tv_add;
      TextView itemLpmsb2SelTvAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemLpmsb2SelTvAdd == null) {
        break missingId;
      }

      id = R.id.item_lpmsb2_sel_tv_name;
      TextView itemLpmsb2SelTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemLpmsb2SelTvName == null) {
        break missingId;
      }

      id = R.id.item_lpmsb2_sel_tv_status;
      TextView itemLpmsb2SelTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemLpmsb2SelTvStatus == null) {
        break missingId;
      }

      // The RelativeLayout cast assumes the layout's top-level element and throws
      // ClassCastException for any other root type.
      return new ItemLpmsb2SensorSelectBinding((RelativeLayout) rootView, itemLpmsb2SelLl,
          itemLpmsb2SelTvAdd, itemLpmsb2SelTvName, itemLpmsb2SelTvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
