/*
 * Holds typed references to the five child views of the item_dataset layout and to its
 * LinearLayout root, so callers can read them as fields instead of looking each one up. The
 * inflate overloads build the view tree and pass it to bind. bind finds each child by id in a
 * fixed order and either returns a complete instance or throws. All references are final and set
 * once in the private constructor, so an instance always describes a single inflated tree.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class ItemDatasetBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type narrows ViewBinding's View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemDatasetIvStatus;

  @NonNull
  public final LinearLayout itemDatasetLlDel;

  @NonNull
  public final RelativeLayout itemDatasetRl;

  @NonNull
  public final TextView itemDatasetTvCon;

  @NonNull
  public final TextView itemDatasetTvName;

  private ItemDatasetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemDatasetIvStatus, @NonNull LinearLayout itemDatasetLlDel,
      @NonNull RelativeLayout itemDatasetRl, @NonNull TextView itemDatasetTvCon,
      @NonNull TextView itemDatasetTvName) {
    this.rootView = rootView;
    this.itemDatasetIvStatus = itemDatasetIvStatus;
    this.itemDatasetLlDel = itemDatasetLlDel;
    this.itemDatasetRl = itemDatasetRl;
    this.itemDatasetTvCon = itemDatasetTvCon;
    this.itemDatasetTvName = itemDatasetTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDatasetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root takes no layout params from a parent and stays
    // detached until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDatasetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true. A given parent only supplies
    // layout params for the root, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.item_dataset, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView is invoked on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDatasetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id just searched.
    // The lookups run in the listed order and stop at the first miss.
    missingId: {
      id = R.id.item_dataset_iv_status;
      ImageView itemDatasetIvStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemDatasetIvStatus == null) {
        break missingId;
      }

      id = R.id.item_dataset_ll_del;
      LinearLayout itemDatasetLlDel = ViewBindings.findChildViewById(rootView, id);
      if (itemDatasetLlDel == null) {
        break missingId;
      }

      id = R.id.item_dataset_rl;
      RelativeLayout itemDatasetRl = ViewBindings.findChildViewById(rootView, id);
      if (itemDatasetRl == null) {
        break missingId;
      }

      id = R.id.item_dataset_tv_con;
      TextView itemDatasetTvCon = ViewBindings.findChildViewById(rootView, id);
      if (itemDatasetTvCon == null) {
        break missingId;
      }

      id = R.id.item_dataset_tv_name;
      TextView itemDatasetTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemDatasetTvName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // view passed in is not a LinearLayout.
      return new ItemDatasetBinding((LinearLayout) rootView, itemDatasetIvStatus,
          itemDatasetLlDel, itemDatasetRl, itemDatasetTvCon, itemDatasetTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the resource name, for example
    // "com.obtenor:id/item_dataset_tv_con", so the log shows which id is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
