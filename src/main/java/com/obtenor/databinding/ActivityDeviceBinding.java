/*
 * Binds the views of the activity_device layout to typed fields, so callers can use them without
 * their own findViewById calls. Each inflate overload reads the layout and hands its root to bind,
 * which looks up seven views by id and fails fast if any is absent. bind can also be called
 * directly on a root inflated elsewhere. Instances exist only through bind, since the constructor
 * is private, and every field is set once there.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class ActivityDeviceBinding implements ViewBinding {
  /**
   * bind casts the view it is given to RelativeLayout, so a layout with another root type fails
   * there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button devBtnNext;

  @NonNull
  public final ImageView devIvBack;

  @NonNull
  public final ImageView devIvScan;

  @NonNull
  public final RecyclerView devRv;

  @NonNull
  public final RelativeLayout devTit;

  @NonNull
  public final TextView devTvHint;

  @NonNull
  public final TextView devTvTit;

  private ActivityDeviceBinding(@NonNull RelativeLayout rootView, @NonNull Button devBtnNext,
      @NonNull ImageView devIvBack, @NonNull ImageView devIvScan, @NonNull RecyclerView devRv,
      @NonNull RelativeLayout devTit, @NonNull TextView devTvHint, @NonNull TextView devTvTit) {
    this.rootView = rootView;
    this.devBtnNext = devBtnNext;
    this.devIvBack = devIvBack;
    this.devIvScan = devIvScan;
    this.devRv = devRv;
    this.devTit = devTit;
    this.devTvHint = devTvHint;
    this.devTvTit = devTvTit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params derived from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, because LayoutInflater would then
    // return the parent instead of the layout root that bind needs. Passing parent still lets the
    // root take its layout params from it. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.dev_btn_next;
      Button devBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (devBtnNext == null) {
        break missingId;
      }

      id = R.id.dev_iv_back;
      ImageView devIvBack = ViewBindings.findChildViewById(rootView, id);
      if (devIvBack == null) {
        break missingId;
      }

      id = R.id.dev_iv_scan;
      ImageView devIvScan = ViewBindings.findChildViewById(rootView, id);
      if (devIvScan == null) {
        break missingId;
      }

      id = R.id.dev_rv;
      RecyclerView devRv = ViewBindings.findChildViewById(rootView, id);
      if (devRv == null) {
        break missingId;
      }

      id = R.id.dev_tit;
      RelativeLayout devTit = ViewBindings.findChildViewById(rootView, id);
      if (devTit == null) {
        break missingId;
      }

      id = R.id.dev_tv_hint;
      TextView devTvHint = ViewBindings.findChildViewById(rootView, id);
      if (devTvHint == null) {
        break missingId;
      }

      id = R.id.dev_tv_tit;
      TextView devTvTit = ViewBindings.findChildViewById(rootView, id);
      if (devTvTit == null) {
        break missingId;
      }

      return new ActivityDeviceBinding((RelativeLayout) rootView, devBtnNext, devIvBack, devIvScan,
          devRv, devTit, devTvHint, devTvTit);
    }
    // id still holds the last id tried, so for a missing dev_iv_scan the message ends in its full
    // resource name, e.g. package:id/dev_iv_scan. An id unknown to the resources makes
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
