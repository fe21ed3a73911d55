/*
 * Binds the dialog_not_found layout: two ImageViews and one TextView inside a RelativeLayout root.
 * inflate turns the resource into a view tree and forwards it to bind. bind resolves each child by
 * id in the order they are declared, and only a tree in which all three are present yields a
 * binding. A tree missing any of them raises an exception naming the first absent id. Each binding
 * owns nothing beyond references to views already in the tree.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class DialogNotFoundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogNotIv404;

  @NonNull
  public final ImageView dialogNotIvClose;

  @NonNull
  public final TextView dialogNotTvCon;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private DialogNotFoundBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogNotIv404, @NonNull ImageView dialogNotIvClose,
      @NonNull TextView dialogNotTvCon) {
    this.rootView = rootView;
    this.dialogNotIv404 = dialogNotIv404;
    this.dialogNotIvClose = dialogNotIvClose;
    this.dialogNotTvCon = dialogNotTvCon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned root is the layout's own root. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotFoundBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.dialog_not_iv_404;
      // The first check in the chain; if it fails, neither close image nor text is looked up.
      ImageView dialogNotIv404 = ViewBindings.findChildViewById(rootView, id);
      if (dialogNotIv404 == null) {
        break missingId;
      }

      id = R.id.dialog_not_iv_close;
      ImageView dialogNotIvClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogNotIvClose == null) {
        break missingId;
      }

      id = R.id.dialog_not_tv_con;
      TextView dialogNotTvCon = ViewBindings.findChildViewById(rootView, id);
      if (dialogNotTvCon == null) {
        break missingId;
      }

      // After all three lookups succeed, the root is cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new DialogNotFoundBinding((RelativeLayout) rootView, dialogNotIv404, dialogNotIvClose,
          dialogNotTvCon);
    }
    // Example: a tree that has dialog_not_iv_404 but lacks dialog_not_iv_close leaves id at the
    // close value, so the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
