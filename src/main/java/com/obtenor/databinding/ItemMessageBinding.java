/*
 * Holds the six child views of the item_message layout, two images, two LinearLayouts and two text
 * views, beneath a LinearLayout root. Instances come only from bind, either directly or through
 * inflate, which first builds the tree from the layout resource. bind looks the children up one by
 * one and returns an instance only when every lookup succeeds. On the first miss it throws
 * instead, so no field is ever null.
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

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All six child fields are final and assigned once in the constructor, so a binding cannot be
   * repointed at another tree.
   */
  @NonNull
  public final ImageView itIvClient;

  @NonNull
  public final ImageView itIvIcon;

  @NonNull
  public final LinearLayout itMesMLayout;

  @NonNull
  public final LinearLayout itMesYLayout;

  @NonNull
  public final TextView itTvM;

  @NonNull
  public final TextView itTvY;

  private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView itIvClient,
      @NonNull ImageView itIvIcon, @NonNull LinearLayout itMesMLayout,
      @NonNull LinearLayout itMesYLayout, @NonNull TextView itTvM, @NonNull TextView itTvY) {
    this.rootView = rootView;
    this.itIvClient = itIvClient;
    this.itIvIcon = itIvIcon;
    this.itMesMLayout = itMesMLayout;
    this.itMesYLayout = itMesYLayout;
    this.itTvM = itTvM;
    this.itTvY = itTvY;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching. The caller gets a detached root
    // with no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and then calling addView keeps layout-param resolution separate from
    // attaching.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Six lookups in sequence. Example: if it_mes_y_layout is missing, the first three succeed, id
    // is left at R.id.it_mes_y_layout, and neither text view is searched.
    missingId: {
      id = R.id.it_iv_client;
      ImageView itIvClient = ViewBindings.findChildViewById(rootView, id);
      if (itIvClient == null) {
        break missingId;
      }

      id = R.id.it_iv_icon;
      ImageView itIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (itIvIcon == null) {
        break missingId;
      }

      id = R.id.it_mes_m_layout;
      LinearLayout itMesMLayout = ViewBindings.findChildViewById(rootView, id);
      if (itMesMLayout == null) {
        break missingId;
      }

      id = R.id.it_mes_y_layout;
      LinearLayout itMesYLayout = ViewBindings.findChildViewById(rootView, id);
      if (itMesYLayout == null) {
        break missingId;
      }

      id = R.id.it_tv_m;
      TextView itTvM = ViewBindings.findChildViewById(rootView, id);
      if (itTvM == null) {
        break missingId;
      }

      id = R.id.it_tv_y;
      TextView itTvY = ViewBindings.findChildViewById(rootView, id);
      if (itTvY == null) {
        break missingId;
      }

      // Only reached with all six views found. It still throws ClassCastException if the root is
      // not a LinearLayout.
      return new ItemMessageBinding((LinearLayout) rootView, itIvClient, itIvIcon, itMesMLayout,
          itMesYLayout, itTvM, itTvY);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
