package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

/**
 * Gives direct field access to the views of the item_file layout: a LinearLayout root, a
 * LinearLayout and a RelativeLayout child, and two text views. Callers obtain an instance from
 * inflate, which builds the tree and optionally attaches it, or from bind on an existing tree.
 * bind searches the four children in a fixed order and either constructs the object or throws on
 * the first miss, so a returned binding never has a null field.
 */
public final class ItemFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemFileLlDel;

  @NonNull
  public final RelativeLayout itemFileRl;

  @NonNull
  public final TextView itemFileTvName;

  @NonNull
  public final TextView itemFileTvTime;

  private ItemFileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemFileLlDel,
      @NonNull RelativeLayout itemFileRl, @NonNull TextView itemFileTvName,
      @NonNull TextView itemFileTvTime) {
    this.rootView = rootView;
    this.itemFileLlDel = itemFileLlDel;
    this.itemFileRl = itemFileRl;
    this.itemFileTvName = itemFileTvName;
    this.itemFileTvTime = itemFileTvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching. The returned root is detached and has
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that attaching happens through the separate addView call. A non-null
    // parent still shapes the root's layout params here.
    View root = inflater.inflate(R.layout.item_file, parent, false);
    // attachToParent true with a null parent leads to addView on null and a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup writes its id into id before searching. A miss jumps past the return to the
    // throw, carrying the id of the view that was not found.
    missingId: {
      id = R.id.item_file_ll_del;
      LinearLayout itemFileLlDel = ViewBindings.findChildViewById(rootView, id);
      if (itemFileLlDel == null) {
        break missingId;
      }

      id = R.id.item_file_rl;
      RelativeLayout itemFileRl = ViewBindings.findChildViewById(rootView, id);
      if (itemFileRl == null) {
        break missingId;
      }

      id = R.id.item_file_tv_name;
      TextView itemFileTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemFileTvName == null) {
        break missingId;
      }

      id = R.id.item_file_tv_time;
      TextView itemFileTvTime = ViewBindings.findChildViewById(rootView, id);
      if (itemFileTvTime == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout assumes the layout's top-level element; any other root
      // type throws ClassCastException here.
      return new ItemFileBinding((LinearLayout) rootView, itemFileLlDel, itemFileRl, itemFileTvName,
          itemFileTvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
