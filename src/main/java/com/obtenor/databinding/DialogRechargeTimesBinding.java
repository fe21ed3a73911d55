/*
 * Wraps the dialog_recharge_times layout so callers reach its seventeen child views through typed
 * final fields instead of calling findViewById. Both inflate overloads create the view tree and
 * pass it to bind. bind looks up each child by ID in a fixed order and stops at the first one that
 * is absent. It then either builds the holder in a single constructor call or throws an exception
 * that names the missing ID. A holder never changes after construction, and getRoot hands back the
 * RelativeLayout that was bound.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

/**
 * The constructor is private, so instances come only from bind; every field is final and non-null
 * and refers to a view found at bind time.
 */
public final class DialogRechargeTimesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrower RelativeLayout type so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogRechangeBtnCancel;

  @NonNull
  public final Button dialogRechangeBtnConfirm;

  @NonNull
  public final RadioGroup dialogRechangeRg;

  @NonNull
  public final ImageView dialogRechargeIvAliIcon;

  @NonNull
  public final ImageView dialogRechargeIvWxIcon;

  @NonNull
  public final RadioButton dialogRechargeRbAliPay;

  /**
   * The five P radio buttons are separate fields, and bind requires each one, so the layout must
   * declare all five IDs.
   */
  @NonNull
  public final RadioButton dialogRechargeRbP1;

  @NonNull
  public final RadioButton dialogRechargeRbP2;

  @NonNull
  public final RadioButton dialogRechargeRbP3;

  @NonNull
  public final RadioButton dialogRechargeRbP4;

  @NonNull
  public final RadioButton dialogRechargeRbP5;

  @NonNull
  public final RadioButton dialogRechargeRbWxPay;

  @NonNull
  public final RelativeLayout dialogRechargeRlAliPay;

  @NonNull
  public final RelativeLayout dialogRechargeRlWxPay;

  @NonNull
  public final TextView dialogRechargeTvMon;

  @NonNull
  public final TextView dialogRechargeTvTit;

  @NonNull
  public final TextView dialogRechargeTvWay;

  /**
   * Only stores references and runs no checks, so the non-null guarantee rests on bind having
   * verified each lookup before calling here.
   */
  private DialogRechargeTimesBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogRechangeBtnCancel, @NonNull Button dialogRechangeBtnConfirm,
      @NonNull RadioGroup dialogRechangeRg, @NonNull ImageView dialogRechargeIvAliIcon,
      @NonNull ImageView dialogRechargeIvWxIcon, @NonNull RadioButton dialogRechargeRbAliPay,
      @NonNull RadioButton dialogRechargeRbP1, @NonNull RadioButton dialogRechargeRbP2,
      @NonNull RadioButton dialogRechargeRbP3, @NonNull RadioButton dialogRechargeRbP4,
      @NonNull RadioButton dialogRechargeRbP5, @NonNull RadioButton dialogRechargeRbWxPay,
      @NonNull RelativeLayout dialogRechargeRlAliPay,
      @NonNull RelativeLayout dialogRechargeRlWxPay, @NonNull TextView dialogRechargeTvMon,
      @NonNull TextView dialogRechargeTvTit, @NonNull TextView dialogRechargeTvWay) {
    this.rootView = rootView;
    this.dialogRechangeBtnCancel = dialogRechangeBtnCancel;
    this.dialogRechangeBtnConfirm = dialogRechangeBtnConfirm;
    this.dialogRechangeRg = dialogRechangeRg;
    this.dialogRechargeIvAliIcon = dialogRechargeIvAliIcon;
    this.dialogRechargeIvWxIcon = dialogRechargeIvWxIcon;
    this.dialogRechargeRbAliPay = dialogRechargeRbAliPay;
    this.dialogRechargeRbP1 = dialogRechargeRbP1;
    this.dialogRechargeRbP2 = dialogRechargeRbP2;
    this.dialogRechargeRbP3 = dialogRechargeRbP3;
    this.dialogRechargeRbP4 = dialogRechargeRbP4;
    this.dialogRechargeRbP5 = dialogRechargeRbP5;
    this.dialogRechargeRbWxPay = dialogRechargeRbWxPay;
    this.dialogRechargeRlAliPay = dialogRechargeRlAliPay;
    this.dialogRechargeRlWxPay = dialogRechargeRlWxPay;
    this.dialogRechargeTvMon = dialogRechargeTvMon;
    this.dialogRechargeTvTit = dialogRechargeTvTit;
    this.dialogRechargeTvWay = dialogRechargeTvWay;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout; this matches the cast bind applies
   * to the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container to build LayoutParams from, so the root's own
   * layout_ width and height attributes are not applied.
   */
  @NonNull
  public static DialogRechargeTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root for bind
    // rather than the parent. The parent only shapes the LayoutParams, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.dialog_recharge_times, parent, false);
    // If attachToParent is true while parent is null, this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeTimesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's ID, which skips
    // construction. Example: if both the confirm button and the radio group are absent, the
    // confirm lookup runs first, so the exception names the confirm button's ID.
    missingId: {
      id = R.id.dialog_rechange_btn_cancel;
      Button dialogRechangeBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechangeBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_rechange_btn_confirm;
      Button dialogRechangeBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechangeBtnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_rechange_rg;
      RadioGroup dialogRechangeRg = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechangeRg == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_iv_ali_icon;
      ImageView dialogRechargeIvAliIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechargeIvAliIcon == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_iv_wx_icon;
      ImageView dialogRechargeIvWxIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechargeIvWxIcon == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_rb_ali_pay;
      RadioButton dialogRechargeRbAliPay = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechargeRbAliPay == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_rb_p1;
      RadioButton dialogRechargeRbP1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechargeRbP1 == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_rb_p2;
      RadioButton dialogRechargeRbP2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechargeRbP2 == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_rb_p3;
      RadioButton dialogRechargeRbP3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechargeRbP3 == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_rb_p4;
      RadioButton dialogRechargeRbP4 = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechargeRbP4 == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_rb_p5;
      RadioButton dialogRechargeRbP5 = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechargeRbP5 == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_rb_wx_pay;
      RadioButton dialogRechargeRbWxPay = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechargeRbWxPay == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_rl_ali_pay;
      RelativeLayout dialogRechargeRlAliPay = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechargeRlAliPay == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_rl_wx_pay;
      RelativeLayout dialogRechargeRlWxPay = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechargeRlWxPay == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_tv_mon;
      TextView dialogRechargeTvMon = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechargeTvMon == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_tv_tit;
      TextView dialogRechargeTvTit = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechargeTvTit == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_tv_way;
      TextView dialogRechargeTvWay = ViewBindings.findChildViewById(rootView, id);
      if (dialogRechargeTvWay == null) {
        break missingId;
      }

      // This cast is checked only at run time: a root of another type throws ClassCastException
      // here, after all seventeen lookups have succeeded.
      return new DialogRechargeTimesBinding((RelativeLayout) rootView, dialogRechangeBtnCancel,
          dialogRechangeBtnConfirm, dialogRechangeRg, dialogRechargeIvAliIcon,
          dialogRechargeIvWxIcon, dialogRechargeRbAliPay, dialogRechargeRbP1, dialogRechargeRbP2,
          dialogRechargeRbP3, dialogRechargeRbP4, dialogRechargeRbP5, dialogRechargeRbWxPay,
          dialogRechargeRlAliPay, dialogRechargeRlWxPay, dialogRechargeTvMon, dialogRechargeTvTit,
          dialogRechargeTvWay);
    }
    // Reached only after a break. getResourceName turns the integer ID into its resource name for
    // the message, and it throws Resources.NotFoundException if those resources do not know the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
