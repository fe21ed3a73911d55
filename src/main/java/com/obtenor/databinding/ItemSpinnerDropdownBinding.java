/*
 * Gives typed access to the item_spinner_dropdown layout, whose root is a single CheckedTextView.
 * bind needs no child lookups, because the one exposed view is the root itself, so the only check
 * is that the root is not null.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtenor.R;

public final class ItemSpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView itemSpTv;

  private ItemSpinnerDropdownBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView itemSpTv) {
    this.rootView = rootView;
    this.itemSpTv = itemSpTv;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerDropdownBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // whose fields are both null instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // itemSpTv and rootView refer to the same object; a root of any other view type makes this
    // cast throw a ClassCastException.
    CheckedTextView itemSpTv = (CheckedTextView) rootView;

    return new ItemSpinnerDropdownBinding((CheckedTextView) rootView, itemSpTv);
  }
}
