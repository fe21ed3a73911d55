/*
 * Binds the report screen's root RelativeLayout to a SlideRecyclerView, a TitleLayout and a
 * TextView. Inflating always passes through bind, which looks the three up in the order list,
 * title, text. bind throws on the first one absent, so a returned binding always has all three.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;
import com.obtenor.widget.SlideRecyclerView;
import com.obtenor.widget.TitleLayout;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlideRecyclerView repSrv;

  @NonNull
  public final TitleLayout repTit;

  @NonNull
  public final TextView repTvHint;

  private ActivityReportBinding(@NonNull RelativeLayout rootView, @NonNull SlideRecyclerView repSrv,
      @NonNull TitleLayout repTit, @NonNull TextView repTvHint) {
    this.rootView = rootView;
    this.repSrv = repSrv;
    this.repTit = repTit;
    this.repTvHint = repTvHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is returned detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added below only when the flag is
    // true.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.rep_srv;
      SlideRecyclerView repSrv = ViewBindings.findChildViewById(rootView, id);
      if (repSrv == null) {
        break missingId;
      }

      // This lookup is reached only after the list lookup succeeded, so if both list and title are
      // missing, the message names rep_srv.
      id = R.id.rep_tit;
      TitleLayout repTit = ViewBindings.findChildViewById(rootView, id);
      if (repTit == null) {
        break missingId;
      }

      id = R.id.rep_tv_hint;
      TextView repTvHint = ViewBindings.findChildViewById(rootView, id);
      if (repTvHint == null) {
        break missingId;
      }

      // The root is cast, not looked up, so its class must be RelativeLayout or the cast throws
      // ClassCastException.
      return new ActivityReportBinding((RelativeLayout) rootView, repSrv, repTit, repTvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
