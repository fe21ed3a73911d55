/*
 * Binds the single ImageView of the activity_icon layout under a RelativeLayout root; inflate
 * reads the layout and passes its root to bind, which finds icon_iv or throws.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class ActivityIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconIv;

  private ActivityIconBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconIv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIconBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block: the error is raised right where the view is found
    // missing.
    int id = R.id.icon_iv;
    ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
    if (iconIv == null) {
      // The message carries the resource name of icon_iv, e.g. ending in id/icon_iv, rather than
      // the bare integer id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the passed view is not a RelativeLayout.
    return new ActivityIconBinding((RelativeLayout) rootView, iconIv);
  }
}
