/*
 * Binds the dialog_bottom_file layout, a LinearLayout root with three text views. Both inflate
 * overloads end in bind, which finds each text view by ID under the root and passes them to the
 * private constructor. If any one is absent, bind throws a NullPointerException naming the first
 * absent ID, and no binding is created.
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

public final class DialogBottomFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBotFileTvCancel;

  @NonNull
  public final TextView dialogBotFileTvOpen;

  @NonNull
  public final TextView dialogBotFileTvShare;

  private DialogBottomFileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogBotFileTvCancel, @NonNull TextView dialogBotFileTvOpen,
      @NonNull TextView dialogBotFileTvShare) {
    this.rootView = rootView;
    this.dialogBotFileTvCancel = dialogBotFileTvCancel;
    this.dialogBotFileTvOpen = dialogBotFileTvOpen;
    this.dialogBotFileTvShare = dialogBotFileTvShare;
  }

  /**
   * Returns the root captured at construction, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup, so at a break it names the view that was just searched
    // for.
    missingId: {
      id = R.id.dialog_bot_file_tv_cancel;
      TextView dialogBotFileTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogBotFileTvCancel == null) {
        break missingId;
      }

      id = R.id.dialog_bot_file_tv_open;
      TextView dialogBotFileTvOpen = ViewBindings.findChildViewById(rootView, id);
      if (dialogBotFileTvOpen == null) {
        break missingId;
      }

      id = R.id.dialog_bot_file_tv_share;
      TextView dialogBotFileTvShare = ViewBindings.findChildViewById(rootView, id);
      if (dialogBotFileTvShare == null) {
        break missingId;
      }

      // Requires the root view itself to be a LinearLayout; otherwise the cast throws
      // ClassCastException after all three lookups have succeeded.
      return new DialogBottomFileBinding((LinearLayout) rootView, dialogBotFileTvCancel,
          dialogBotFileTvOpen, dialogBotFileTvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
