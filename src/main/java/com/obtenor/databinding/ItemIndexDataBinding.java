/*
 * Exposes the four text views of the item_index_data layout, under a LinearLayout root, as final
 * fields. The inflate overloads build that tree and pass it to bind. bind searches each child id
 * in turn and constructs the binding only when all four are present, so the returned object's
 * fields are never null. getRoot returns the root as a LinearLayout.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class ItemIndexDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the four fields is a TextView, so a view with the matching id but another type fails
   * the lookup with ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final TextView itemIndexTvIndex;

  @NonNull
  public final TextView itemIndexTvMax;

  @NonNull
  public final TextView itemIndexTvMin;

  @NonNull
  public final TextView itemIndexTvRms;

  private ItemIndexDataBinding(@NonNull LinearLayout rootView, @NonNull TextView itemIndexTvIndex,
      @NonNull TextView itemIndexTvMax, @NonNull TextView itemIndexTvMin,
      @NonNull TextView itemIndexTvRms) {
    this.rootView = rootView;
    this.itemIndexTvIndex = itemIndexTvIndex;
    this.itemIndexTvMax = itemIndexTvMax;
    this.itemIndexTvMin = itemIndexTvMin;
    this.itemIndexTvRms = itemIndexTvRms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params, because no parent is
    // passed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attaching, if requested, happens next
    // through addView.
    View root = inflater.inflate(R.layout.item_index_data, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: with item_index_tv_min absent, the first two lookups succeed, the third breaks with
    // id at R.id.item_index_tv_min, and the rms lookup never runs.
    missingId: {
      id = R.id.item_index_tv_index;
      TextView itemIndexTvIndex = ViewBindings.findChildViewById(rootView, id);
      if (itemIndexTvIndex == null) {
        break missingId;
      }

      id = R.id.item_index_tv_max;
      TextView itemIndexTvMax = ViewBindings.findChildViewById(rootView, id);
      if (itemIndexTvMax == null) {
        break missingId;
      }

      id = R.id.item_index_tv_min;
      TextView itemIndexTvMin = ViewBindings.findChildViewById(rootView, id);
      if (itemIndexTvMin == null) {
        break missingId;
      }

      id = R.id.item_index_tv_rms;
      TextView itemIndexTvRms = ViewBindings.findChildViewById(rootView, id);
      if (itemIndexTvRms == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout, even though all
      // children were found.
      return new ItemIndexDataBinding((LinearLayout) rootView, itemIndexTvIndex, itemIndexTvMax,
          itemIndexTvMin, itemIndexTvRms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the missing id by resource name, such as "com.obtenor:id/item_index_tv_rms", instead of
    // returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
