/*
 * Binds the item_group layout: an editable field, an image, a title text and two bare View
 * children under a LinearLayout root. inflate creates the tree and hands it to bind, which looks
 * up each id in order and builds an instance only when all five are present. The two plain View
 * fields accept any view type with the matching id, while the others must be an instance of their
 * declared widget class.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText itemGroupEtCon;

  @NonNull
  public final ImageView itemGroupIvNext;

  @NonNull
  public final TextView itemGroupTvTit;

  /**
   * Typed as plain View, so any widget carrying item_group_v_high satisfies the lookup without a
   * type check.
   */
  @NonNull
  public final View itemGroupVHigh;

  @NonNull
  public final View itemGroupVLow;

  private ItemGroupBinding(@NonNull LinearLayout rootView, @NonNull EditText itemGroupEtCon,
      @NonNull ImageView itemGroupIvNext, @NonNull TextView itemGroupTvTit,
      @NonNull View itemGroupVHigh, @NonNull View itemGroupVLow) {
    this.rootView = rootView;
    this.itemGroupEtCon = itemGroupEtCon;
    this.itemGroupIvNext = itemGroupIvNext;
    this.itemGroupTvTit = itemGroupTvTit;
    this.itemGroupVHigh = itemGroupVHigh;
    this.itemGroupVLow = itemGroupVLow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the parent, if any, only supplies
    // layout params; the addView below attaches.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    // Needs a non-null parent when attachToParent is true, or the call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.item_group_et_con;
      // The lookup's result type is taken from this variable, so a view with this id that is not
      // an EditText throws ClassCastException instead of counting as missing.
      EditText itemGroupEtCon = ViewBindings.findChildViewById(rootView, id);
      if (itemGroupEtCon == null) {
        break missingId;
      }

      id = R.id.item_group_iv_next;
      ImageView itemGroupIvNext = ViewBindings.findChildViewById(rootView, id);
      if (itemGroupIvNext == null) {
        break missingId;
      }

      id = R.id.item_group_tv_tit;
      TextView itemGroupTvTit = ViewBindings.findChildViewById(rootView, id);
      if (itemGroupTvTit == null) {
        break missingId;
      }

      id = R.id.item_group_v_high;
      View itemGroupVHigh = ViewBindings.findChildViewById(rootView, id);
      if (itemGroupVHigh == null) {
        break missingId;
      }

      // Last of five lookups. If only this one fails, id holds R.id.item_group_v_low and that is
      // the name reported.
      id = R.id.item_group_v_low;
      View itemGroupVLow = ViewBindings.findChildViewById(rootView, id);
      if (itemGroupVLow == null) {
        break missingId;
      }

      // Every local reaching here is non-null, which keeps the constructor's NonNull parameters
      // true.
      return new ItemGroupBinding((LinearLayout) rootView, itemGroupEtCon, itemGroupIvNext,
          itemGroupTvTit, itemGroupVHigh, itemGroupVLow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
