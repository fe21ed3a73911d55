/*
 * Binds the fragment_dataset layout, giving typed access to a FloatingActionButton, a
 * SlideRecyclerView from the app's widget package, and two TextViews. Both inflate overloads
 * funnel into bind, which checks the four children in declaration order. bind then either builds
 * the holder or throws naming the first absent ID. The holder's fields never change after that.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obtenor.R;
import com.obtenor.widget.SlideRecyclerView;

public final class FragmentDatasetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fragDatasetFbtnAdd;

  /**
   * Typed as the app's own SlideRecyclerView, so the layout must declare this ID as that class or
   * a subclass. Otherwise the implicit cast of findChildViewById's generic result throws
   * ClassCastException in bind.
   */
  @NonNull
  public final SlideRecyclerView fragDatasetSrv;

  @NonNull
  public final TextView fragDatasetTvHint;

  @NonNull
  public final TextView fragDatasetTvTit;

  private FragmentDatasetBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fragDatasetFbtnAdd,
      @NonNull SlideRecyclerView fragDatasetSrv, @NonNull TextView fragDatasetTvHint,
      @NonNull TextView fragDatasetTvTit) {
    this.rootView = rootView;
    this.fragDatasetFbtnAdd = fragDatasetFbtnAdd;
    this.fragDatasetSrv = fragDatasetSrv;
    this.fragDatasetTvHint = fragDatasetTvHint;
    this.fragDatasetTvTit = fragDatasetTvTit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatasetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatasetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as the layout's root,
    // which is what bind expects; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_dataset, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatasetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The four lookups run in the same order as the fields. Example: with frag_dataset_tv_hint and
    // frag_dataset_tv_tit both missing, the hint is checked first and is named in the exception.
    missingId: {
      id = R.id.frag_dataset_fbtn_add;
      FloatingActionButton fragDatasetFbtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (fragDatasetFbtnAdd == null) {
        break missingId;
      }

      id = R.id.frag_dataset_srv;
      SlideRecyclerView fragDatasetSrv = ViewBindings.findChildViewById(rootView, id);
      if (fragDatasetSrv == null) {
        break missingId;
      }

      id = R.id.frag_dataset_tv_hint;
      TextView fragDatasetTvHint = ViewBindings.findChildViewById(rootView, id);
      if (fragDatasetTvHint == null) {
        break missingId;
      }

      id = R.id.frag_dataset_tv_tit;
      TextView fragDatasetTvTit = ViewBindings.findChildViewById(rootView, id);
      if (fragDatasetTvTit == null) {
        break missingId;
      }

      // Builds the holder only after all four children are found; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentDatasetBinding((RelativeLayout) rootView, fragDatasetFbtnAdd,
          fragDatasetSrv, fragDatasetTvHint, fragDatasetTvTit);
    }
    // getResourceName converts the failing ID to its name for the message and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
