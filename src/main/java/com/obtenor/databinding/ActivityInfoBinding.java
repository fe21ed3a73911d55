/*
 * Binds four views of the activity_info layout, two ItemGroup widgets, an ImageView and a
 * RelativeLayout, to typed fields under a LinearLayout root. The inflate overloads feed the
 * inflated root into bind. bind resolves the ids in order and either returns the binding or throws
 * for the first id it cannot find.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;
import com.obtenor.widget.ItemGroup;

public final class ActivityInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemGroup infoIgName;

  @NonNull
  public final ItemGroup infoIgPhone;

  @NonNull
  public final ImageView infoIvIcon;

  @NonNull
  public final RelativeLayout infoRlIcon;

  private ActivityInfoBinding(@NonNull LinearLayout rootView, @NonNull ItemGroup infoIgName,
      @NonNull ItemGroup infoIgPhone, @NonNull ImageView infoIvIcon,
      @NonNull RelativeLayout infoRlIcon) {
    this.rootView = rootView;
    this.infoIgName = infoIgName;
    this.infoIgPhone = infoIgPhone;
    this.infoIvIcon = infoIvIcon;
    this.infoRlIcon = infoRlIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent without attaching, so the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent yet still returns
    // the root itself. addView then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.info_ig_name;
      // The view under info_ig_name must be an ItemGroup; a mismatch fails with ClassCastException
      // at this assignment.
      ItemGroup infoIgName = ViewBindings.findChildViewById(rootView, id);
      if (infoIgName == null) {
        break missingId;
      }

      id = R.id.info_ig_phone;
      ItemGroup infoIgPhone = ViewBindings.findChildViewById(rootView, id);
      if (infoIgPhone == null) {
        break missingId;
      }

      id = R.id.info_iv_icon;
      ImageView infoIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIvIcon == null) {
        break missingId;
      }

      id = R.id.info_rl_icon;
      RelativeLayout infoRlIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoRlIcon == null) {
        break missingId;
      }

      return new ActivityInfoBinding((LinearLayout) rootView, infoIgName, infoIgPhone, infoIvIcon,
          infoRlIcon);
    }
    // id holds whichever of the four ids failed; for example, a missing info_rl_icon yields a
    // message ending in id/info_rl_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
