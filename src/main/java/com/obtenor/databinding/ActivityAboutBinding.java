/*
 * Holds typed references to the views of the activity_about layout: a RelativeLayout root, three
 * ItemGroup rows, a logo ImageView and three TextViews. Callers either inflate the layout through
 * one of the two inflate overloads, which both end in bind, or pass an already inflated view
 * straight to bind. bind resolves every child before the private constructor runs, so an instance
 * exists only when all seven views were found. Each field is final, so the references never change
 * after binding.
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
import com.obtenor.widget.ItemGroup;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ItemGroup aboutIgAgreement;

  @NonNull
  public final ItemGroup aboutIgFeedback;

  @NonNull
  public final ItemGroup aboutIgUpdate;

  @NonNull
  public final ImageView aboutIvLogo;

  @NonNull
  public final TextView aboutTvAppname;

  @NonNull
  public final TextView aboutTvCopyright;

  @NonNull
  public final TextView aboutTvVer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemGroup aboutIgAgreement, @NonNull ItemGroup aboutIgFeedback,
      @NonNull ItemGroup aboutIgUpdate, @NonNull ImageView aboutIvLogo,
      @NonNull TextView aboutTvAppname, @NonNull TextView aboutTvCopyright,
      @NonNull TextView aboutTvVer) {
    this.rootView = rootView;
    this.aboutIgAgreement = aboutIgAgreement;
    this.aboutIgFeedback = aboutIgFeedback;
    this.aboutIgUpdate = aboutIgUpdate;
    this.aboutIvLogo = aboutIvLogo;
    this.aboutTvAppname = aboutTvAppname;
    this.aboutTvCopyright = aboutTvCopyright;
    this.aboutTvVer = aboutTvVer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching with addView below lets the parent still supply layout params
    // while this method controls attaching; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs the same way whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by ID.
    int id;
    // Every lookup that returns null breaks out of this labeled block with id still holding that
    // view's ID, skipping the return; for example, if about_ig_agreement is found but
    // about_ig_feedback is not, id equals R.id.about_ig_feedback when control reaches the throw.
    missingId: {
      id = R.id.about_ig_agreement;
      ItemGroup aboutIgAgreement = ViewBindings.findChildViewById(rootView, id);
      if (aboutIgAgreement == null) {
        break missingId;
      }

      id = R.id.about_ig_feedback;
      ItemGroup aboutIgFeedback = ViewBindings.findChildViewById(rootView, id);
      if (aboutIgFeedback == null) {
        break missingId;
      }

      id = R.id.about_ig_update;
      ItemGroup aboutIgUpdate = ViewBindings.findChildViewById(rootView, id);
      if (aboutIgUpdate == null) {
        break missingId;
      }

      id = R.id.about_iv_logo;
      ImageView aboutIvLogo = ViewBindings.findChildViewById(rootView, id);
      if (aboutIvLogo == null) {
        break missingId;
      }

      id = R.id.about_tv_appname;
      TextView aboutTvAppname = ViewBindings.findChildViewById(rootView, id);
      if (aboutTvAppname == null) {
        break missingId;
      }

      id = R.id.about_tv_copyright;
      TextView aboutTvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (aboutTvCopyright == null) {
        break missingId;
      }

      id = R.id.about_tv_ver;
      TextView aboutTvVer = ViewBindings.findChildViewById(rootView, id);
      if (aboutTvVer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityAboutBinding((RelativeLayout) rootView, aboutIgAgreement, aboutIgFeedback,
          aboutIgUpdate, aboutIvLogo, aboutTvAppname, aboutTvCopyright, aboutTvVer);
    }
    // Only reached through a break; getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
