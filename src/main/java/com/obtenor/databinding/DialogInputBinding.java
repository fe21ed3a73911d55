/*
 * Binds the dialog_input layout: one EditText, two Buttons and a TextView under a RelativeLayout
 * root. Either inflate creates the tree and passes it straight to bind, or a caller passes an
 * existing tree to bind. bind resolves each view by id in a fixed order and builds the holder only
 * when every lookup succeeds; otherwise it throws naming the first id that failed. Once built, the
 * holder's fields are final and never null.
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
 * Read the public fields right after inflate or bind; they keep pointing at the same views for the
 * life of the binding.
 */
public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText dialogHintEtCon;

  @NonNull
  public final Button dialogInputBtnCancel;

  @NonNull
  public final Button dialogInputBtnConfirm;

  @NonNull
  public final TextView dialogInputTvTit;

  /**
   * Reached only from bind, which checks each argument for null before calling.
   */
  private DialogInputBinding(@NonNull RelativeLayout rootView, @NonNull EditText dialogHintEtCon,
      @NonNull Button dialogInputBtnCancel, @NonNull Button dialogInputBtnConfirm,
      @NonNull TextView dialogInputTvTit) {
    this.rootView = rootView;
    this.dialogHintEtCon = dialogHintEtCon;
    this.dialogInputBtnCancel = dialogInputBtnCancel;
    this.dialogInputBtnConfirm = dialogInputBtnConfirm;
    this.dialogInputTvTit = dialogInputTvTit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView separately lets bind receive the
    // layout's own root rather than the parent. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be named in the error.
    int id;
    missingId: {
      // Unlike the other three ids, this one carries a dialog_hint prefix, so it must exist in
      // dialog_input under exactly that name.
      id = R.id.dialog_hint_et_con;
      EditText dialogHintEtCon = ViewBindings.findChildViewById(rootView, id);
      if (dialogHintEtCon == null) {
        break missingId;
      }

      id = R.id.dialog_input_btn_cancel;
      Button dialogInputBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_input_btn_confirm;
      Button dialogInputBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputBtnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_input_tv_tit;
      TextView dialogInputTvTit = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputTvTit == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the RelativeLayout cast throws
      // ClassCastException if the layout root has a different type.
      return new DialogInputBinding((RelativeLayout) rootView, dialogHintEtCon,
          dialogInputBtnCancel, dialogInputBtnConfirm, dialogInputTvTit);
    }
    // Example: with dialog_input_btn_cancel missing, id still holds that value when the block is
    // left, so the error names the cancel button even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
