/*
 * Binds the dialog_select layout, exposing its RecyclerView and the dialogSelectTvTit TextView as
 * final fields. inflate builds the view tree and passes it to bind, which requires both children
 * and throws naming the first one missing.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

/**
 * Instances come only from bind, and the two view fields cannot be reassigned after that.
 */
public final class DialogSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView dialogSelectRv;

  @NonNull
  public final TextView dialogSelectTvTit;

  private DialogSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dialogSelectRv, @NonNull TextView dialogSelectTvTit) {
    this.rootView = rootView;
    this.dialogSelectRv = dialogSelectRv;
    this.dialogSelectTvTit = dialogSelectTvTit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's root. The parent only supplies
    // LayoutParams, and addView attaches the root when asked; addView throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The RecyclerView is looked up first, so if both children are missing the message names
    // dialog_select_rv.
    missingId: {
      id = R.id.dialog_select_rv;
      RecyclerView dialogSelectRv = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectRv == null) {
        break missingId;
      }

      id = R.id.dialog_select_tv_tit;
      TextView dialogSelectTvTit = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectTvTit == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout, even when both
      // children were found.
      return new DialogSelectBinding((RelativeLayout) rootView, dialogSelectRv, dialogSelectTvTit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
