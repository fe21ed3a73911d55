/*
 * Binds twelve views of the activity_fft layout, including a GraphView, radio buttons, a Spinner
 * and text views, to public final fields under a LinearLayout root. Instances are created along
 * one path: inflate reads the layout, bind resolves every id, and only then is the private
 * constructor called. bind checks the ids in a fixed order and leaves at the first null, so a
 * returned binding has no null field.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jjoe64.graphview.GraphView;
import com.obtenor.R;
import com.obtenor.widget.TitleLayout;

public final class ActivityFftBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the View return type of ViewBinding to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fftBtnExport;

  @NonNull
  public final GraphView fftGvData;

  @NonNull
  public final RadioButton fftRbAccx;

  @NonNull
  public final RadioButton fftRbAccy;

  @NonNull
  public final RadioButton fftRbAccz;

  @NonNull
  public final RadioButton fftRbAll;

  @NonNull
  public final Spinner fftSpSensor;

  @NonNull
  public final TitleLayout fftTit;

  @NonNull
  public final TextView fftTvX;

  @NonNull
  public final TextView fftTvXlabel;

  @NonNull
  public final TextView fftTvY;

  @NonNull
  public final TextView fftTvYlabel;

  private ActivityFftBinding(@NonNull LinearLayout rootView, @NonNull Button fftBtnExport,
      @NonNull GraphView fftGvData, @NonNull RadioButton fftRbAccx, @NonNull RadioButton fftRbAccy,
      @NonNull RadioButton fftRbAccz, @NonNull RadioButton fftRbAll, @NonNull Spinner fftSpSensor,
      @NonNull TitleLayout fftTit, @NonNull TextView fftTvX, @NonNull TextView fftTvXlabel,
      @NonNull TextView fftTvY, @NonNull TextView fftTvYlabel) {
    this.rootView = rootView;
    this.fftBtnExport = fftBtnExport;
    this.fftGvData = fftGvData;
    this.fftRbAccx = fftRbAccx;
    this.fftRbAccy = fftRbAccy;
    this.fftRbAccz = fftRbAccz;
    this.fftRbAll = fftRbAll;
    this.fftSpSensor = fftSpSensor;
    this.fftTit = fftTit;
    this.fftTvX = fftTvX;
    this.fftTvXlabel = fftTvXlabel;
    this.fftTvY = fftTvY;
    this.fftTvYlabel = fftTvYlabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFftBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached and without
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root; the parent argument only supplies layout
    // params. Attaching then happens through addView, which throws NullPointerException on a null
    // parent.
    View root = inflater.inflate(R.layout.activity_fft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFftBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below and skips the
    // constructor. The block ends in a return, so the error path runs only after a break.
    missingId: {
      id = R.id.fft_btn_export;
      Button fftBtnExport = ViewBindings.findChildViewById(rootView, id);
      if (fftBtnExport == null) {
        break missingId;
      }

      id = R.id.fft_gv_data;
      GraphView fftGvData = ViewBindings.findChildViewById(rootView, id);
      if (fftGvData == null) {
        break missingId;
      }

      id = R.id.fft_rb_accx;
      RadioButton fftRbAccx = ViewBindings.findChildViewById(rootView, id);
      if (fftRbAccx == null) {
        break missingId;
      }

      id = R.id.fft_rb_accy;
      RadioButton fftRbAccy = ViewBindings.findChildViewById(rootView, id);
      if (fftRbAccy == null) {
        break missingId;
      }

      id = R.id.fft_rb_accz;
      RadioButton fftRbAccz = ViewBindings.findChildViewById(rootView, id);
      if (fftRbAccz == null) {
        break missingId;
      }

      id = R.id.fft_rb_all;
      RadioButton fftRbAll = ViewBindings.findChildViewById(rootView, id);
      if (fftRbAll == null) {
        break missingId;
      }

      id = R.id.fft_sp_sensor;
      Spinner fftSpSensor = ViewBindings.findChildViewById(rootView, id);
      if (fftSpSensor == null) {
        break missingId;
      }

      id = R.id.fft_tit;
      // The lookup is generic, so the found view is cast to TitleLayout at this assignment; a view
      // of another class under this id fails here with ClassCastException.
      TitleLayout fftTit = ViewBindings.findChildViewById(rootView, id);
      if (fftTit == null) {
        break missingId;
      }

      id = R.id.fft_tv_x;
      TextView fftTvX = ViewBindings.findChildViewById(rootView, id);
      if (fftTvX == null) {
        break missingId;
      }

      id = R.id.fft_tv_xlabel;
      TextView fftTvXlabel = ViewBindings.findChildViewById(rootView, id);
      if (fftTvXlabel == null) {
        break missingId;
      }

      id = R.id.fft_tv_y;
      TextView fftTvY = ViewBindings.findChildViewById(rootView, id);
      if (fftTvY == null) {
        break missingId;
      }

      id = R.id.fft_tv_ylabel;
      TextView fftTvYlabel = ViewBindings.findChildViewById(rootView, id);
      if (fftTvYlabel == null) {
        break missingId;
      }

      // All twelve views have been found by this point; the root cast needs the root of
      // activity_fft to be a LinearLayout.
      return new ActivityFftBinding((LinearLayout) rootView, fftBtnExport, fftGvData, fftRbAccx,
          fftRbAccy, fftRbAccz, fftRbAll, fftSpSensor, fftTit, fftTvX, fftTvXlabel, fftTvY,
          fftTvYlabel);
    }
    // With several views missing, only the first in lookup order is named: if fft_tv_x and
    // fft_tv_y are both absent, the message names fft_tv_x.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
