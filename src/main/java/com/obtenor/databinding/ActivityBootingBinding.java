/*
 * Holds typed references to the views of the activity_booting layout: a RelativeLayout root with
 * two buttons, a CardView, a background ImageView and a TextView. Both inflate overloads inflate
 * the layout and pass the root to bind. bind checks the five children in a fixed order and builds
 * the binding only when all are present. Otherwise it throws NullPointerException naming the first
 * absent ID, so a returned binding never holds a null view.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class ActivityBootingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bootingBtnLogin;

  @NonNull
  public final Button bootingBtnReg;

  @NonNull
  public final CardView bootingCdLogo;

  @NonNull
  public final ImageView bootingIvBg;

  @NonNull
  public final TextView bootingTvSubtit;

  /**
   * Private, so the only source of instances is bind, after all five lookups succeeded.
   */
  private ActivityBootingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button bootingBtnLogin, @NonNull Button bootingBtnReg,
      @NonNull CardView bootingCdLogo, @NonNull ImageView bootingIvBg,
      @NonNull TextView bootingTvSubtit) {
    this.rootView = rootView;
    this.bootingBtnLogin = bootingBtnLogin;
    this.bootingBtnReg = bootingBtnReg;
    this.bootingCdLogo = bootingCdLogo;
    this.bootingIvBg = bootingIvBg;
    this.bootingTvSubtit = bootingTvSubtit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBootingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBootingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the view is not attached by the inflater; addView
    // below attaches it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_booting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBootingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by ID.
    int id;
    // Lookups run in field order, so the reported ID is the earliest missing one: if
    // booting_btn_login exists but booting_btn_reg and booting_iv_bg are both absent, the break at
    // booting_btn_reg fires and only that ID appears in the message.
    missingId: {
      id = R.id.booting_btn_login;
      Button bootingBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (bootingBtnLogin == null) {
        break missingId;
      }

      id = R.id.booting_btn_reg;
      Button bootingBtnReg = ViewBindings.findChildViewById(rootView, id);
      if (bootingBtnReg == null) {
        break missingId;
      }

      id = R.id.booting_cd_logo;
      CardView bootingCdLogo = ViewBindings.findChildViewById(rootView, id);
      if (bootingCdLogo == null) {
        break missingId;
      }

      id = R.id.booting_iv_bg;
      ImageView bootingIvBg = ViewBindings.findChildViewById(rootView, id);
      if (bootingIvBg == null) {
        break missingId;
      }

      id = R.id.booting_tv_subtit;
      TextView bootingTvSubtit = ViewBindings.findChildViewById(rootView, id);
      if (bootingTvSubtit == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityBootingBinding((RelativeLayout) rootView, bootingBtnLogin, bootingBtnReg,
          bootingCdLogo, bootingIvBg, bootingTvSubtit);
    }
    // id still holds the ID of the lookup that failed, since each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
