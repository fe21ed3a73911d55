/*
 * Binds the safe screen's root LinearLayout to five ItemGroup rows found by id. The inflate
 * overloads build the tree, optionally add it to a parent, and end in bind. bind checks the rows
 * in a fixed order and creates the binding only when all five exist. Otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;
import com.obtenor.widget.ItemGroup;

public final class ActivitySafeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemGroup safeIgDevice;

  @NonNull
  public final ItemGroup safeIgModel;

  @NonNull
  public final ItemGroup safeIgPhone;

  @NonNull
  public final ItemGroup safeIgPwd;

  @NonNull
  public final ItemGroup safeIgVersion;

  /**
   * The constructor is private, so every instance comes from bind with all five rows already
   * checked non-null.
   */
  private ActivitySafeBinding(@NonNull LinearLayout rootView, @NonNull ItemGroup safeIgDevice,
      @NonNull ItemGroup safeIgModel, @NonNull ItemGroup safeIgPhone, @NonNull ItemGroup safeIgPwd,
      @NonNull ItemGroup safeIgVersion) {
    this.rootView = rootView;
    this.safeIgDevice = safeIgDevice;
    this.safeIgModel = safeIgModel;
    this.safeIgPhone = safeIgPhone;
    this.safeIgPwd = safeIgPwd;
    this.safeIgVersion = safeIgVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySafeBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so it never calls addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false whatever the flag; a non-null parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_safe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order of lookup fixes which id is reported: with safe_ig_model and safe_ig_pwd both
    // missing, the exception names safe_ig_model, the earlier one.
    missingId: {
      id = R.id.safe_ig_device;
      ItemGroup safeIgDevice = ViewBindings.findChildViewById(rootView, id);
      if (safeIgDevice == null) {
        break missingId;
      }

      id = R.id.safe_ig_model;
      ItemGroup safeIgModel = ViewBindings.findChildViewById(rootView, id);
      if (safeIgModel == null) {
        break missingId;
      }

      id = R.id.safe_ig_phone;
      ItemGroup safeIgPhone = ViewBindings.findChildViewById(rootView, id);
      if (safeIgPhone == null) {
        break missingId;
      }

      id = R.id.safe_ig_pwd;
      ItemGroup safeIgPwd = ViewBindings.findChildViewById(rootView, id);
      if (safeIgPwd == null) {
        break missingId;
      }

      id = R.id.safe_ig_version;
      ItemGroup safeIgVersion = ViewBindings.findChildViewById(rootView, id);
      if (safeIgVersion == null) {
        break missingId;
      }

      // All five lookups returned non-null here. The root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivitySafeBinding((LinearLayout) rootView, safeIgDevice, safeIgModel,
          safeIgPhone, safeIgPwd, safeIgVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
