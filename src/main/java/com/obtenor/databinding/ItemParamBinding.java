/*
 * Gives typed access to the item_param layout, a RelativeLayout holding a single CheckBox, so
 * callers reach the checkbox through a field instead of a lookup. Both inflate overloads end in
 * bind, which resolves the checkbox once and either builds the binding or throws.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class ItemParamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox itemParamCb;

  private ItemParamBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox itemParamCb) {
    this.rootView = rootView;
    this.itemParamCb = itemParamCb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the inflater build layout params for that
    // parent but defers the add to the next step; if attachToParent is true and parent is null,
    // addView throws.
    View root = inflater.inflate(R.layout.item_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A missing checkbox breaks out before the return, and id still holds R.id.item_param_cb, so
    // the exception names that resource.
    missingId: {
      id = R.id.item_param_cb;
      CheckBox itemParamCb = ViewBindings.findChildViewById(rootView, id);
      if (itemParamCb == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemParamBinding((RelativeLayout) rootView, itemParamCb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
