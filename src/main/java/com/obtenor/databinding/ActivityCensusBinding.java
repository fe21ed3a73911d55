/*
 * Holds typed references to the views of the activity_census layout: a LinearLayout root with an
 * export button, a GraphView, four RadioButtons, a Spinner, a SmartTable, a TitleLayout and a hint
 * TextView. Callers get an instance either from inflate, which inflates the layout and then calls
 * bind, or from bind directly on an existing view. bind checks all ten children before the private
 * constructor runs. If any is missing it throws instead of returning, so every public field of a
 * returned binding refers to a found view and cannot be reassigned.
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

import com.bin.david.form.core.SmartTable;
import com.jjoe64.graphview.GraphView;
import com.obtenor.R;
import com.obtenor.widget.TitleLayout;

public final class ActivityCensusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cenBtnExport;

  @NonNull
  public final GraphView cenGvData;

  @NonNull
  public final RadioButton cenRbAccx;

  @NonNull
  public final RadioButton cenRbAccy;

  @NonNull
  public final RadioButton cenRbAccz;

  @NonNull
  public final RadioButton cenRbAll;

  @NonNull
  public final Spinner cenSpSensor;

  @NonNull
  public final SmartTable cenStData;

  @NonNull
  public final TitleLayout cenTit;

  @NonNull
  public final TextView cenTvHint;

  /**
   * Private and only called from bind, after all ten lookups have returned non-null views.
   */
  private ActivityCensusBinding(@NonNull LinearLayout rootView, @NonNull Button cenBtnExport,
      @NonNull GraphView cenGvData, @NonNull RadioButton cenRbAccx,
      @NonNull RadioButton cenRbAccy, @NonNull RadioButton cenRbAccz,
      @NonNull RadioButton cenRbAll, @NonNull Spinner cenSpSensor,
      @NonNull SmartTable cenStData, @NonNull TitleLayout cenTit, @NonNull TextView cenTvHint) {
    this.rootView = rootView;
    this.cenBtnExport = cenBtnExport;
    this.cenGvData = cenGvData;
    this.cenRbAccx = cenRbAccx;
    this.cenRbAccy = cenRbAccy;
    this.cenRbAccz = cenRbAccz;
    this.cenRbAll = cenRbAll;
    this.cenSpSensor = cenSpSensor;
    this.cenStData = cenStData;
    this.cenTit = cenTit;
    this.cenTvHint = cenTvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCensusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCensusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the inflater does not attach the root; when
    // attachToParent is true, addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_census, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCensusBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by ID.
    int id;
    // Each of the ten lookups sets id first and breaks on null, so the exception names the
    // earliest missing view in this order; for example, with cen_btn_export and cen_gv_data
    // present but cen_rb_accx absent, id is R.id.cen_rb_accx at the throw, whatever else is
    // missing later.
    missingId: {
      id = R.id.cen_btn_export;
      Button cenBtnExport = ViewBindings.findChildViewById(rootView, id);
      if (cenBtnExport == null) {
        break missingId;
      }

      id = R.id.cen_gv_data;
      GraphView cenGvData = ViewBindings.findChildViewById(rootView, id);
      if (cenGvData == null) {
        break missingId;
      }

      id = R.id.cen_rb_accx;
      RadioButton cenRbAccx = ViewBindings.findChildViewById(rootView, id);
      if (cenRbAccx == null) {
        break missingId;
      }

      id = R.id.cen_rb_accy;
      RadioButton cenRbAccy = ViewBindings.findChildViewById(rootView, id);
      if (cenRbAccy == null) {
        break missingId;
      }

      id = R.id.cen_rb_accz;
      RadioButton cenRbAccz = ViewBindings.findChildViewById(rootView, id);
      if (cenRbAccz == null) {
        break missingId;
      }

      id = R.id.cen_rb_all;
      RadioButton cenRbAll = ViewBindings.findChildViewById(rootView, id);
      if (cenRbAll == null) {
        break missingId;
      }

      id = R.id.cen_sp_sensor;
      Spinner cenSpSensor = ViewBindings.findChildViewById(rootView, id);
      if (cenSpSensor == null) {
        break missingId;
      }

      id = R.id.cen_st_data;
      SmartTable cenStData = ViewBindings.findChildViewById(rootView, id);
      if (cenStData == null) {
        break missingId;
      }

      id = R.id.cen_tit;
      TitleLayout cenTit = ViewBindings.findChildViewById(rootView, id);
      if (cenTit == null) {
        break missingId;
      }

      id = R.id.cen_tv_hint;
      TextView cenTvHint = ViewBindings.findChildViewById(rootView, id);
      if (cenTvHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCensusBinding((LinearLayout) rootView, cenBtnExport, cenGvData, cenRbAccx,
          cenRbAccy, cenRbAccz, cenRbAll, cenSpSensor, cenStData, cenTit, cenTvHint);
    }
    // Reached only through a break; getResourceName converts the numeric ID into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
