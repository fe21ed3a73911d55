/*
 * Binds the six views of the activity_human layout, including a GraphView and a TitleLayout, to
 * typed fields with a LinearLayout root. inflate produces the root and passes it to bind. bind
 * resolves each id in order and constructs the binding only when none is missing; otherwise it
 * throws with the resource name of the missing id.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jjoe64.graphview.GraphView;
import com.obtenor.R;
import com.obtenor.widget.TitleLayout;

public final class ActivityHumanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button humanBtnExport;

  @NonNull
  public final GraphView humanGvData;

  @NonNull
  public final TitleLayout humanTit;

  @NonNull
  public final TextView humanTvChoose;

  @NonNull
  public final TextView humanTvReal;

  @NonNull
  public final TextView humanTvRealLabel;

  private ActivityHumanBinding(@NonNull LinearLayout rootView, @NonNull Button humanBtnExport,
      @NonNull GraphView humanGvData, @NonNull TitleLayout humanTit,
      @NonNull TextView humanTvChoose, @NonNull TextView humanTvReal,
      @NonNull TextView humanTvRealLabel) {
    this.rootView = rootView;
    this.humanBtnExport = humanBtnExport;
    this.humanGvData = humanGvData;
    this.humanTit = humanTit;
    this.humanTvChoose = humanTvChoose;
    this.humanTvReal = humanTvReal;
    this.humanTvRealLabel = humanTvRealLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHumanBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHumanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind requires. Attaching is done
    // afterwards, so attachToParent true with a null parent throws NullPointerException in
    // addView.
    View root = inflater.inflate(R.layout.activity_human, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHumanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.human_btn_export;
      Button humanBtnExport = ViewBindings.findChildViewById(rootView, id);
      if (humanBtnExport == null) {
        break missingId;
      }

      id = R.id.human_gv_data;
      // The generic lookup is cast to GraphView at this assignment, so the view declared under
      // human_gv_data must be of that class.
      GraphView humanGvData = ViewBindings.findChildViewById(rootView, id);
      if (humanGvData == null) {
        break missingId;
      }

      id = R.id.human_tit;
      TitleLayout humanTit = ViewBindings.findChildViewById(rootView, id);
      if (humanTit == null) {
        break missingId;
      }

      id = R.id.human_tv_choose;
      TextView humanTvChoose = ViewBindings.findChildViewById(rootView, id);
      if (humanTvChoose == null) {
        break missingId;
      }

      id = R.id.human_tv_real;
      TextView humanTvReal = ViewBindings.findChildViewById(rootView, id);
      if (humanTvReal == null) {
        break missingId;
      }

      // human_tv_real_label is checked last, so it is reported only when all five earlier views
      // are present.
      id = R.id.human_tv_real_label;
      TextView humanTvRealLabel = ViewBindings.findChildViewById(rootView, id);
      if (humanTvRealLabel == null) {
        break missingId;
      }

      return new ActivityHumanBinding((LinearLayout) rootView, humanBtnExport, humanGvData,
          humanTit, humanTvChoose, humanTvReal, humanTvRealLabel);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
