/*
 * Binds the data_xyz layout, whose LinearLayout root holds three check boxes and a title text
 * view. inflate or bind produces an instance only when all four children are found by ID. The
 * first absent child ends the lookup and raises a NullPointerException naming it. The fields are
 * final and assigned only by the private constructor, which bind calls.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class DataXyzBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; the four public fields are views found
   * beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox dataXyzCbX;

  @NonNull
  public final CheckBox dataXyzCbY;

  @NonNull
  public final CheckBox dataXyzCbZ;

  @NonNull
  public final TextView dataXyzTvTit;

  private DataXyzBinding(@NonNull LinearLayout rootView, @NonNull CheckBox dataXyzCbX,
      @NonNull CheckBox dataXyzCbY, @NonNull CheckBox dataXyzCbZ, @NonNull TextView dataXyzTvTit) {
    this.rootView = rootView;
    this.dataXyzCbX = dataXyzCbX;
    this.dataXyzCbY = dataXyzCbY;
    this.dataXyzCbZ = dataXyzCbZ;
    this.dataXyzTvTit = dataXyzTvTit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataXyzBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root has no parent, and the caller must
    // add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataXyzBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_xyz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataXyzBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor, and leaves id at the ID
    // that failed.
    missingId: {
      id = R.id.data_xyz_cb_x;
      CheckBox dataXyzCbX = ViewBindings.findChildViewById(rootView, id);
      if (dataXyzCbX == null) {
        break missingId;
      }

      id = R.id.data_xyz_cb_y;
      CheckBox dataXyzCbY = ViewBindings.findChildViewById(rootView, id);
      if (dataXyzCbY == null) {
        break missingId;
      }

      id = R.id.data_xyz_cb_z;
      CheckBox dataXyzCbZ = ViewBindings.findChildViewById(rootView, id);
      if (dataXyzCbZ == null) {
        break missingId;
      }

      id = R.id.data_xyz_tv_tit;
      TextView dataXyzTvTit = ViewBindings.findChildViewById(rootView, id);
      if (dataXyzTvTit == null) {
        break missingId;
      }

      return new DataXyzBinding((LinearLayout) rootView, dataXyzCbX, dataXyzCbY, dataXyzCbZ,
          dataXyzTvTit);
    }
    // Reached only through a break, so id is always the ID of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
