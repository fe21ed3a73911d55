/*
 * Binds the dialog_bottom_icon layout: a LinearLayout root containing four text views. A caller
 * either inflates the layout through one of the two inflate methods or passes an already inflated
 * view to bind. In both cases bind resolves the four children by ID and returns a binding only
 * when all are present. Otherwise it throws a NullPointerException with the first missing ID's
 * name.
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

/**
 * Final class with final fields: a binding is fixed to one inflated view tree and cannot be
 * pointed at another.
 */
public final class DialogBottomIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBotIconTvAlbum;

  @NonNull
  public final TextView dialogBotIconTvCamera;

  @NonNull
  public final TextView dialogBotIconTvCancel;

  @NonNull
  public final TextView dialogBotIconTvRecover;

  /**
   * Only bind calls this, after confirming that each child exists.
   */
  private DialogBottomIconBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogBotIconTvAlbum, @NonNull TextView dialogBotIconTvCamera,
      @NonNull TextView dialogBotIconTvCancel, @NonNull TextView dialogBotIconTvRecover) {
    this.rootView = rootView;
    this.dialogBotIconTvAlbum = dialogBotIconTvAlbum;
    this.dialogBotIconTvCamera = dialogBotIconTvCamera;
    this.dialogBotIconTvCancel = dialogBotIconTvCancel;
    this.dialogBotIconTvRecover = dialogBotIconTvRecover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent so the root's layout params fit that container, but false so the
    // root is not added yet. addView then attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Checks run album, camera, cancel, recover, and the first null stops the remaining views
      // from being searched.
      id = R.id.dialog_bot_icon_tv_album;
      TextView dialogBotIconTvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (dialogBotIconTvAlbum == null) {
        break missingId;
      }

      id = R.id.dialog_bot_icon_tv_camera;
      TextView dialogBotIconTvCamera = ViewBindings.findChildViewById(rootView, id);
      if (dialogBotIconTvCamera == null) {
        break missingId;
      }

      id = R.id.dialog_bot_icon_tv_cancel;
      TextView dialogBotIconTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogBotIconTvCancel == null) {
        break missingId;
      }

      id = R.id.dialog_bot_icon_tv_recover;
      TextView dialogBotIconTvRecover = ViewBindings.findChildViewById(rootView, id);
      if (dialogBotIconTvRecover == null) {
        break missingId;
      }

      return new DialogBottomIconBinding((LinearLayout) rootView, dialogBotIconTvAlbum,
          dialogBotIconTvCamera, dialogBotIconTvCancel, dialogBotIconTvRecover);
    }
    // The name is read from rootView's own Resources, so the ID must exist in those resources for
    // the lookup to succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
