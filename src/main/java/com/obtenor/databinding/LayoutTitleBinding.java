/*
 * Gives typed access to the layout_title layout: a RelativeLayout root holding a back ImageView
 * and a title TextView. The inflate overloads build the view tree and pass it to bind. bind finds
 * both children by ID, back first, then title, and either returns a complete binding or throws,
 * naming the first ID it could not find.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class LayoutTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView titIvBack;

  @NonNull
  public final TextView titTvTit;

  private LayoutTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView titIvBack,
      @NonNull TextView titTvTit) {
    this.rootView = rootView;
    this.titIvBack = titIvBack;
    this.titTvTit = titTvTit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for it; the view is added
    // below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup leaves the block with id still set to the ID just tried. If both children
    // are missing, the search stops at tit_iv_back, so that is the ID reported and tit_tv_tit is
    // never looked up.
    missingId: {
      id = R.id.tit_iv_back;
      ImageView titIvBack = ViewBindings.findChildViewById(rootView, id);
      if (titIvBack == null) {
        break missingId;
      }

      id = R.id.tit_tv_tit;
      TextView titTvTit = ViewBindings.findChildViewById(rootView, id);
      if (titTvTit == null) {
        break missingId;
      }

      // Both children were found by this point, but the root must also be a RelativeLayout or this
      // cast throws a ClassCastException.
      return new LayoutTitleBinding((RelativeLayout) rootView, titIvBack, titTvTit);
    }
    // The numeric ID is turned back into its resource name so the exception message says which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
