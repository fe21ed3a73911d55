/*
 * Binds the dialog_product layout: two RadioButtons and two TextViews under the layout root.
 * inflate creates the tree from the resource and hands it to bind. bind resolves the four views by
 * id one after another and returns a holder only if none is missing. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id not found. Callers that already
 * own an inflated tree can skip inflate and call bind directly.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

/**
 * Holds the dialog_product views. Unlike most other dialogs here its root is a LinearLayout, so a
 * layout with a different root type fails at the cast in bind.
 */
public final class DialogProductBinding implements ViewBinding {
  /**
   * The root type here sets getRoot's return type, so callers get a LinearLayout without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton dialogProRbRecharge;

  @NonNull
  public final RadioButton dialogProRbVip;

  @NonNull
  public final TextView dialogProTvRechtit;

  @NonNull
  public final TextView dialogProTvViptit;

  /**
   * Private; bind is the only path in and has already confirmed all four views are present.
   */
  private DialogProductBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton dialogProRbRecharge, @NonNull RadioButton dialogProRbVip,
      @NonNull TextView dialogProTvRechtit, @NonNull TextView dialogProTvViptit) {
    this.rootView = rootView;
    this.dialogProRbRecharge = dialogProRbRecharge;
    this.dialogProRbVip = dialogProRbVip;
    this.dialogProTvRechtit = dialogProTvRechtit;
    this.dialogProTvViptit = dialogProTvViptit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root, not the parent. Attaching is
    // done by the addView call below, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.dialog_pro_rb_recharge;
      // The two radio buttons are resolved before the two text views; a missing radio button is
      // reported first even if titles are missing too.
      RadioButton dialogProRbRecharge = ViewBindings.findChildViewById(rootView, id);
      if (dialogProRbRecharge == null) {
        break missingId;
      }

      id = R.id.dialog_pro_rb_vip;
      RadioButton dialogProRbVip = ViewBindings.findChildViewById(rootView, id);
      if (dialogProRbVip == null) {
        break missingId;
      }

      id = R.id.dialog_pro_tv_rechtit;
      TextView dialogProTvRechtit = ViewBindings.findChildViewById(rootView, id);
      if (dialogProTvRechtit == null) {
        break missingId;
      }

      id = R.id.dialog_pro_tv_viptit;
      TextView dialogProTvViptit = ViewBindings.findChildViewById(rootView, id);
      if (dialogProTvViptit == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view, so each field of the new binding is
      // non-null.
      return new DialogProductBinding((LinearLayout) rootView, dialogProRbRecharge, dialogProRbVip,
          dialogProTvRechtit, dialogProTvViptit);
    }
    // Example: if dialog_pro_rb_vip is the only missing view, the recharge lookup passes, id then
    // holds the vip id, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
