/*
 * Binds the dialog_privacy layout, with two Buttons and two TextViews in a RelativeLayout root, to
 * a typed holder. inflate produces the tree from the resource and sends it to bind. bind walks
 * four id lookups in a fixed order and constructs the holder only when all succeed. The first
 * failed lookup is reported by its resource name in a NullPointerException. The fields are final,
 * so a binding always refers to the one tree it was built from.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

/**
 * A new binding is needed for each inflated tree; reusing one across trees is not possible because
 * every field is final.
 */
public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogPrivaBtnCancel;

  @NonNull
  public final Button dialogPrivaBtnConfirm;

  @NonNull
  public final TextView dialogPrivaTvCon;

  @NonNull
  public final TextView dialogPrivaTvTit;

  /**
   * Private so that construction always passes through bind's null checks.
   */
  private DialogPrivacyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogPrivaBtnCancel, @NonNull Button dialogPrivaBtnConfirm,
      @NonNull TextView dialogPrivaTvCon, @NonNull TextView dialogPrivaTvTit) {
    this.rootView = rootView;
    this.dialogPrivaBtnCancel = dialogPrivaBtnCancel;
    this.dialogPrivaBtnConfirm = dialogPrivaBtnConfirm;
    this.dialogPrivaTvCon = dialogPrivaTvCon;
    this.dialogPrivaTvTit = dialogPrivaTvTit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root that belongs to no parent; adding it somewhere is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. The separate addView keeps bind
    // working on that root, and it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.dialog_priva_btn_cancel;
      // Lookups run cancel, confirm, content text, then title; that order decides which id is
      // named if several are missing.
      Button dialogPrivaBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivaBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_priva_btn_confirm;
      Button dialogPrivaBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivaBtnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_priva_tv_con;
      TextView dialogPrivaTvCon = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivaTvCon == null) {
        break missingId;
      }

      id = R.id.dialog_priva_tv_tit;
      TextView dialogPrivaTvTit = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivaTvTit == null) {
        break missingId;
      }

      // Every view has been found here; the cast still throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new DialogPrivacyBinding((RelativeLayout) rootView, dialogPrivaBtnCancel,
          dialogPrivaBtnConfirm, dialogPrivaTvCon, dialogPrivaTvTit);
    }
    // Example: with dialog_priva_tv_con and dialog_priva_tv_tit both missing, the chain stops at
    // the content text and only dialog_priva_tv_con appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
