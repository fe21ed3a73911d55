/*
 * Binds the dialog_change_pwd layout, whose RelativeLayout root holds three buttons, two edit
 * texts and a title text view. inflate hands the inflated root to bind, which finds each of the
 * six children by ID in field order and passes them to the private constructor. The first child
 * not found aborts construction with a NullPointerException naming its ID, so every field of a
 * returned binding refers to a found view. getRoot is typed as RelativeLayout, unlike the
 * LinearLayout roots of the other bindings here.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

/**
 * Binding for R.layout.dialog_change_pwd, whose root is a RelativeLayout.
 */
public final class DialogChangePwdBinding implements ViewBinding {
  /**
   * Typed RelativeLayout to match the layout's root; bind casts the passed view to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogPwdBtnCancel;

  @NonNull
  public final Button dialogPwdBtnConfirm;

  @NonNull
  public final Button dialogPwdBtnSms;

  @NonNull
  public final EditText dialogPwdEtPsw;

  @NonNull
  public final EditText dialogPwdEtSms;

  @NonNull
  public final TextView dialogPwdTvTit;

  /**
   * Stores the root and the six children unchanged.
   */
  private DialogChangePwdBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogPwdBtnCancel, @NonNull Button dialogPwdBtnConfirm,
      @NonNull Button dialogPwdBtnSms, @NonNull EditText dialogPwdEtPsw,
      @NonNull EditText dialogPwdEtSms, @NonNull TextView dialogPwdTvTit) {
    this.rootView = rootView;
    this.dialogPwdBtnCancel = dialogPwdBtnCancel;
    this.dialogPwdBtnConfirm = dialogPwdBtnConfirm;
    this.dialogPwdBtnSms = dialogPwdBtnSms;
    this.dialogPwdEtPsw = dialogPwdEtPsw;
    this.dialogPwdEtSms = dialogPwdEtSms;
    this.dialogPwdTvTit = dialogPwdTvTit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the result is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment is done manually below and throws if parent
    // is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePwdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookup order is the cancel, confirm and sms buttons, then the psw and sms edit texts, then
      // the title. With both edit texts missing, the message names dialog_pwd_et_psw.
      id = R.id.dialog_pwd_btn_cancel;
      Button dialogPwdBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogPwdBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_pwd_btn_confirm;
      Button dialogPwdBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogPwdBtnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_pwd_btn_sms;
      Button dialogPwdBtnSms = ViewBindings.findChildViewById(rootView, id);
      if (dialogPwdBtnSms == null) {
        break missingId;
      }

      id = R.id.dialog_pwd_et_psw;
      EditText dialogPwdEtPsw = ViewBindings.findChildViewById(rootView, id);
      if (dialogPwdEtPsw == null) {
        break missingId;
      }

      id = R.id.dialog_pwd_et_sms;
      EditText dialogPwdEtSms = ViewBindings.findChildViewById(rootView, id);
      if (dialogPwdEtSms == null) {
        break missingId;
      }

      id = R.id.dialog_pwd_tv_tit;
      TextView dialogPwdTvTit = ViewBindings.findChildViewById(rootView, id);
      if (dialogPwdTvTit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout,
      // even when all six children were found.
      return new DialogChangePwdBinding((RelativeLayout) rootView, dialogPwdBtnCancel,
          dialogPwdBtnConfirm, dialogPwdBtnSms, dialogPwdEtPsw, dialogPwdEtSms, dialogPwdTvTit);
    }
    // id still holds the ID whose lookup returned null, because each break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
