/*
 * Binds the activity_web layout: a LinearLayout root holding a nested LinearLayout and a
 * TitleLayout, both required. inflate delegates to bind, which throws a NullPointerException
 * naming the first of the two IDs it cannot find. Otherwise the private constructor stores the
 * three views in final fields.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;
import com.obtenor.widget.TitleLayout;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout webLl;

  @NonNull
  public final TitleLayout webTit;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout webLl,
      @NonNull TitleLayout webTit) {
    this.rootView = rootView;
    this.webLl = webLl;
    this.webTit = webTit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment, if requested, happens in the next step,
    // so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // web_ll is checked before web_tit, so when both are absent the exception names web_ll.
      id = R.id.web_ll;
      LinearLayout webLl = ViewBindings.findChildViewById(rootView, id);
      if (webLl == null) {
        break missingId;
      }

      id = R.id.web_tit;
      TitleLayout webTit = ViewBindings.findChildViewById(rootView, id);
      if (webTit == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a LinearLayout.
      return new ActivityWebBinding((LinearLayout) rootView, webLl, webTit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
