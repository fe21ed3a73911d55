/*
 * Binds item_analsis_method, a LinearLayout root with one ImageView and one TextView, into a
 * holder whose two public fields are fixed at bind time. inflate creates the view tree and hands
 * it to bind, which requires both children and throws naming the first missing ID.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

/**
 * Instances exist only through bind, so both view fields are always non-null.
 */
public final class ItemAnalsisMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemAnalIvPic;

  @NonNull
  public final TextView itemAnalTvName;

  private ItemAnalsisMethodBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemAnalIvPic, @NonNull TextView itemAnalTvName) {
    this.rootView = rootView;
    this.itemAnalIvPic = itemAnalIvPic;
    this.itemAnalTvName = itemAnalTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnalsisMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalsisMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root LayoutParams suited to that parent
    // while leaving attachment to the caller. With attachToParent true and a null parent, the
    // addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.item_analsis_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnalsisMethodBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The ImageView is checked before the TextView, so if both are missing the message names
    // item_anal_iv_pic.
    missingId: {
      id = R.id.item_anal_iv_pic;
      ImageView itemAnalIvPic = ViewBindings.findChildViewById(rootView, id);
      if (itemAnalIvPic == null) {
        break missingId;
      }

      id = R.id.item_anal_tv_name;
      TextView itemAnalTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemAnalTvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemAnalsisMethodBinding((LinearLayout) rootView, itemAnalIvPic, itemAnalTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
