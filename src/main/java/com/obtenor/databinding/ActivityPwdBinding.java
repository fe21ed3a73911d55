/*
 * Binds the password screen's root RelativeLayout to eight child views, including two ItemGroup
 * rows, a TitleLayout, a button and a text field. inflate builds the tree, and bind checks each id
 * in turn, building the binding only if all are present. Every field is final, so an instance's
 * references never change.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;
import com.obtenor.widget.ItemGroup;
import com.obtenor.widget.TitleLayout;

public final class ActivityPwdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button pwdBtnUpload;

  @NonNull
  public final EditText pwdEtCon;

  @NonNull
  public final ItemGroup pwdIgName;

  @NonNull
  public final ItemGroup pwdIgPhone;

  @NonNull
  public final ImageView pwdIvIcon;

  /**
   * This is a nested RelativeLayout found by id below the root, distinct from rootView.
   */
  @NonNull
  public final RelativeLayout pwdRlIcon;

  @NonNull
  public final TitleLayout pwdTit;

  @NonNull
  public final TextView pwdTvSub;

  /**
   * The constructor is reached only from bind, so every argument is non-null here.
   */
  private ActivityPwdBinding(@NonNull RelativeLayout rootView, @NonNull Button pwdBtnUpload,
      @NonNull EditText pwdEtCon, @NonNull ItemGroup pwdIgName, @NonNull ItemGroup pwdIgPhone,
      @NonNull ImageView pwdIvIcon, @NonNull RelativeLayout pwdRlIcon, @NonNull TitleLayout pwdTit,
      @NonNull TextView pwdTvSub) {
    this.rootView = rootView;
    this.pwdBtnUpload = pwdBtnUpload;
    this.pwdEtCon = pwdEtCon;
    this.pwdIgName = pwdIgName;
    this.pwdIgPhone = pwdIgPhone;
    this.pwdIvIcon = pwdIvIcon;
    this.pwdRlIcon = pwdRlIcon;
    this.pwdTit = pwdTit;
    this.pwdTvSub = pwdTvSub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is inflated detached and without layout params from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pwd, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPwdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step overwrites id before its lookup, so on a break it identifies exactly the view that
    // was not found. For example, it is pwd_ig_phone if the first three lookups succeeded but that
    // one returned null.
    missingId: {
      id = R.id.pwd_btn_upload;
      Button pwdBtnUpload = ViewBindings.findChildViewById(rootView, id);
      if (pwdBtnUpload == null) {
        break missingId;
      }

      id = R.id.pwd_et_con;
      EditText pwdEtCon = ViewBindings.findChildViewById(rootView, id);
      if (pwdEtCon == null) {
        break missingId;
      }

      id = R.id.pwd_ig_name;
      // The assignment casts the found view to ItemGroup and throws ClassCastException if the
      // layout uses another class under this id.
      ItemGroup pwdIgName = ViewBindings.findChildViewById(rootView, id);
      if (pwdIgName == null) {
        break missingId;
      }

      id = R.id.pwd_ig_phone;
      ItemGroup pwdIgPhone = ViewBindings.findChildViewById(rootView, id);
      if (pwdIgPhone == null) {
        break missingId;
      }

      id = R.id.pwd_iv_icon;
      ImageView pwdIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (pwdIvIcon == null) {
        break missingId;
      }

      id = R.id.pwd_rl_icon;
      RelativeLayout pwdRlIcon = ViewBindings.findChildViewById(rootView, id);
      if (pwdRlIcon == null) {
        break missingId;
      }

      id = R.id.pwd_tit;
      TitleLayout pwdTit = ViewBindings.findChildViewById(rootView, id);
      if (pwdTit == null) {
        break missingId;
      }

      id = R.id.pwd_tv_sub;
      TextView pwdTvSub = ViewBindings.findChildViewById(rootView, id);
      if (pwdTvSub == null) {
        break missingId;
      }

      return new ActivityPwdBinding((RelativeLayout) rootView, pwdBtnUpload, pwdEtCon, pwdIgName,
          pwdIgPhone, pwdIvIcon, pwdRlIcon, pwdTit, pwdTvSub);
    }
    // The name of the failing id goes into the message, so the exception points to the layout
    // entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
