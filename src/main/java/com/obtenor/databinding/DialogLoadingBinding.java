/*
 * Binds the dialog_loading layout, which holds a CirclePgBar and a TextView under a RelativeLayout
 * root. inflate creates the tree from that resource and delegates to bind. bind looks up the two
 * views by id, then either returns the holder or throws naming the first id it could not find.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;
import com.obtenor.widget.CirclePgBar;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CirclePgBar dialogLoadCpb;

  @NonNull
  public final TextView dialogLoadTv;

  /**
   * Called only from bind once both lookups are non-null.
   */
  private DialogLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull CirclePgBar dialogLoadCpb, @NonNull TextView dialogLoadTv) {
    this.rootView = rootView;
    this.dialogLoadCpb = dialogLoadCpb;
    this.dialogLoadTv = dialogLoadTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here, and addView does the attaching, so bind always receives the
    // layout's own root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.dialog_load_cpb;
      // The result is typed by assignment, so a view under this id that is not a CirclePgBar would
      // fail with ClassCastException rather than the missing-view error.
      CirclePgBar dialogLoadCpb = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoadCpb == null) {
        break missingId;
      }

      id = R.id.dialog_load_tv;
      TextView dialogLoadTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoadTv == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout.
      return new DialogLoadingBinding((RelativeLayout) rootView, dialogLoadCpb, dialogLoadTv);
    }
    // Example: if dialog_load_cpb is absent, the TextView is never looked up and the message names
    // dialog_load_cpb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
