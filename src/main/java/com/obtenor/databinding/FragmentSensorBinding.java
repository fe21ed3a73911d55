/*
 * Binds the fragment_sensor layout, whose root is a LinearLayout holding one required
 * RecyclerView. inflate produces the view tree, and bind looks up frag_sen_rv. bind then either
 * wraps the two views in the holder or throws with that ID's name.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

/**
 * getRoot returns LinearLayout here because bind casts this layout's root to that type.
 */
public final class FragmentSensorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragSenRv;

  private FragmentSensorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragSenRv) {
    this.rootView = rootView;
    this.fragSenRv = fragSenRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated LinearLayout; the parent only
    // shapes its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSensorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // With a single lookup, any failure names frag_sen_rv.
    missingId: {
      id = R.id.frag_sen_rv;
      RecyclerView fragSenRv = ViewBindings.findChildViewById(rootView, id);
      if (fragSenRv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even though the RecyclerView
      // was found.
      return new FragmentSensorBinding((LinearLayout) rootView, fragSenRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
