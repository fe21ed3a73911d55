/*
 * Binds the activity_feedback layout's Button and EditText to typed fields, with a LinearLayout as
 * root. The inflate overloads produce the root and pass it to bind, which checks both ids in turn
 * and builds the binding only if both are found.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button feedBtnUpload;

  @NonNull
  public final EditText feedEtCon;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button feedBtnUpload,
      @NonNull EditText feedEtCon) {
    this.rootView = rootView;
    this.feedBtnUpload = feedBtnUpload;
    this.feedEtCon = feedEtCon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns the layout root only when it is not attaching, hence false here and a
    // manual addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.feed_btn_upload;
      Button feedBtnUpload = ViewBindings.findChildViewById(rootView, id);
      if (feedBtnUpload == null) {
        break missingId;
      }

      id = R.id.feed_et_con;
      EditText feedEtCon = ViewBindings.findChildViewById(rootView, id);
      if (feedEtCon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityFeedbackBinding((LinearLayout) rootView, feedBtnUpload, feedEtCon);
    }
    // If feed_btn_upload is missing, id still equals it when the block is left, so the message
    // names the button, not feed_et_con.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
