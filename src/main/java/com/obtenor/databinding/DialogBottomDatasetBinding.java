/*
 * Binds the dialog_bottom_dataset layout: a LinearLayout root with four text views. Control runs
 * from inflate to bind to the private constructor. bind checks the four IDs in a fixed order and
 * throws at the first one that is missing, so a returned binding always has all four fields set.
 * getRoot gives the view to display.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class DialogBottomDatasetBinding implements ViewBinding {
  /**
   * Other code reaches the root only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBotDatasetTvAnal;

  @NonNull
  public final TextView dialogBotDatasetTvCancel;

  @NonNull
  public final TextView dialogBotDatasetTvOpen;

  @NonNull
  public final TextView dialogBotDatasetTvShare;

  /**
   * Stores all five references as given, with no checks here, because bind has already rejected
   * nulls.
   */
  private DialogBottomDatasetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogBotDatasetTvAnal, @NonNull TextView dialogBotDatasetTvCancel,
      @NonNull TextView dialogBotDatasetTvOpen, @NonNull TextView dialogBotDatasetTvShare) {
    this.rootView = rootView;
    this.dialogBotDatasetTvAnal = dialogBotDatasetTvAnal;
    this.dialogBotDatasetTvCancel = dialogBotDatasetTvCancel;
    this.dialogBotDatasetTvOpen = dialogBotDatasetTvOpen;
    this.dialogBotDatasetTvShare = dialogBotDatasetTvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomDatasetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomDatasetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but without attaching, then attaches manually only
    // when asked. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_bottom_dataset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomDatasetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Checks run tv_anal, tv_cancel, tv_open, tv_share. If tv_open and tv_share are both
      // missing, the exception names tv_open.
      id = R.id.dialog_bot_dataset_tv_anal;
      TextView dialogBotDatasetTvAnal = ViewBindings.findChildViewById(rootView, id);
      if (dialogBotDatasetTvAnal == null) {
        break missingId;
      }

      id = R.id.dialog_bot_dataset_tv_cancel;
      TextView dialogBotDatasetTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogBotDatasetTvCancel == null) {
        break missingId;
      }

      id = R.id.dialog_bot_dataset_tv_open;
      TextView dialogBotDatasetTvOpen = ViewBindings.findChildViewById(rootView, id);
      if (dialogBotDatasetTvOpen == null) {
        break missingId;
      }

      id = R.id.dialog_bot_dataset_tv_share;
      TextView dialogBotDatasetTvShare = ViewBindings.findChildViewById(rootView, id);
      if (dialogBotDatasetTvShare == null) {
        break missingId;
      }

      return new DialogBottomDatasetBinding((LinearLayout) rootView, dialogBotDatasetTvAnal,
          dialogBotDatasetTvCancel, dialogBotDatasetTvOpen, dialogBotDatasetTvShare);
    }
    // Builds the message from the full resource name of the failing ID rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
