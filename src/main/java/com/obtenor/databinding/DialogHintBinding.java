/*
 * Binds the dialog_hint layout to typed fields. inflate builds the view tree from that resource,
 * then hands it to bind. bind finds two Button and two TextView descendants by id and wraps them,
 * together with the RelativeLayout root, in one immutable holder. Callers can also call bind
 * directly on a tree that is already inflated. The order of the lookups decides which id an error
 * reports, because bind stops at the first view it cannot find.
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

public final class DialogHintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogHintBtnCancel;

  @NonNull
  public final Button dialogHintBtnConfirm;

  @NonNull
  public final TextView dialogHintTvCon;

  @NonNull
  public final TextView dialogHintTvTit;

  /**
   * Private, so an instance exists only after bind has found all four views non-null.
   */
  private DialogHintBinding(@NonNull RelativeLayout rootView, @NonNull Button dialogHintBtnCancel,
      @NonNull Button dialogHintBtnConfirm, @NonNull TextView dialogHintTvCon,
      @NonNull TextView dialogHintTvTit) {
    this.rootView = rootView;
    this.dialogHintBtnCancel = dialogHintBtnCancel;
    this.dialogHintBtnConfirm = dialogHintBtnConfirm;
    this.dialogHintTvCon = dialogHintTvCon;
    this.dialogHintTvTit = dialogHintTvTit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must later add getRoot() to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so parent only supplies layout parameters. Attaching
    // happens through addView instead, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.dialog_hint_btn_cancel;
      Button dialogHintBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogHintBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_hint_btn_confirm;
      Button dialogHintBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogHintBtnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_hint_tv_con;
      TextView dialogHintTvCon = ViewBindings.findChildViewById(rootView, id);
      if (dialogHintTvCon == null) {
        break missingId;
      }

      id = R.id.dialog_hint_tv_tit;
      TextView dialogHintTvTit = ViewBindings.findChildViewById(rootView, id);
      if (dialogHintTvTit == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, after all four lookups have passed.
      return new DialogHintBinding((RelativeLayout) rootView, dialogHintBtnCancel,
          dialogHintBtnConfirm, dialogHintTvCon, dialogHintTvTit);
    }
    // Example: if only dialog_hint_btn_confirm is absent, the cancel lookup passes and id then
    // holds the confirm id. The message therefore names that resource as getResourceName formats
    // it, with package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
