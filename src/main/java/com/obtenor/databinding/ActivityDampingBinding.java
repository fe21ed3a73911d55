/*
 * Holds typed references to the views of the activity_damping layout: a LinearLayout root with an
 * export button, a GraphView, four RadioButtons, a Spinner, a TitleLayout and six TextViews. Both
 * inflate overloads inflate the layout and pass the root to bind, and bind can also be called on a
 * view inflated elsewhere. bind searches for the fourteen children in a fixed order before the
 * private constructor runs. The first child it cannot find stops the search and becomes the ID
 * named in the thrown NullPointerException, so a returned binding holds no null view.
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

public final class ActivityDampingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dampBtnExport;

  @NonNull
  public final GraphView dampGvData;

  @NonNull
  public final RadioButton dampRbAccx;

  @NonNull
  public final RadioButton dampRbAccy;

  @NonNull
  public final RadioButton dampRbAccz;

  @NonNull
  public final RadioButton dampRbAll;

  @NonNull
  public final Spinner dampSpSensor;

  @NonNull
  public final TitleLayout dampTit;

  @NonNull
  public final TextView dampTvChoose;

  @NonNull
  public final TextView dampTvClickXlabel;

  @NonNull
  public final TextView dampTvClickYlabel;

  @NonNull
  public final TextView dampTvX;

  @NonNull
  public final TextView dampTvY;

  @NonNull
  public final TextView dampTvZn;

  /**
   * Private, so every instance comes from bind with all fourteen views already checked for null.
   */
  private ActivityDampingBinding(@NonNull LinearLayout rootView, @NonNull Button dampBtnExport,
      @NonNull GraphView dampGvData, @NonNull RadioButton dampRbAccx,
      @NonNull RadioButton dampRbAccy, @NonNull RadioButton dampRbAccz,
      @NonNull RadioButton dampRbAll, @NonNull Spinner dampSpSensor,
      @NonNull TitleLayout dampTit, @NonNull TextView dampTvChoose,
      @NonNull TextView dampTvClickXlabel, @NonNull TextView dampTvClickYlabel,
      @NonNull TextView dampTvX, @NonNull TextView dampTvY, @NonNull TextView dampTvZn) {
    this.rootView = rootView;
    this.dampBtnExport = dampBtnExport;
    this.dampGvData = dampGvData;
    this.dampRbAccx = dampRbAccx;
    this.dampRbAccy = dampRbAccy;
    this.dampRbAccz = dampRbAccz;
    this.dampRbAll = dampRbAll;
    this.dampSpSensor = dampSpSensor;
    this.dampTit = dampTit;
    this.dampTvChoose = dampTvChoose;
    this.dampTvClickXlabel = dampTvClickXlabel;
    this.dampTvClickYlabel = dampTvClickYlabel;
    this.dampTvX = dampTvX;
    this.dampTvY = dampTvY;
    this.dampTvZn = dampTvZn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDampingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDampingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while the parent still shapes the layout params;
    // addView below attaches only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_damping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDampingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by ID.
    int id;
    // Each step assigns id before its lookup, so after a break id names the first failure in this
    // order; for example, if all views up to damp_tv_choose resolve but damp_tv_click_xlabel does
    // not, the message names damp_tv_click_xlabel and damp_tv_click_ylabel through damp_tv_zn are
    // never searched.
    missingId: {
      id = R.id.damp_btn_export;
      Button dampBtnExport = ViewBindings.findChildViewById(rootView, id);
      if (dampBtnExport == null) {
        break missingId;
      }

      id = R.id.damp_gv_data;
      GraphView dampGvData = ViewBindings.findChildViewById(rootView, id);
      if (dampGvData == null) {
        break missingId;
      }

      id = R.id.damp_rb_accx;
      RadioButton dampRbAccx = ViewBindings.findChildViewById(rootView, id);
      if (dampRbAccx == null) {
        break missingId;
      }

      id = R.id.damp_rb_accy;
      RadioButton dampRbAccy = ViewBindings.findChildViewById(rootView, id);
      if (dampRbAccy == null) {
        break missingId;
      }

      id = R.id.damp_rb_accz;
      RadioButton dampRbAccz = ViewBindings.findChildViewById(rootView, id);
      if (dampRbAccz == null) {
        break missingId;
      }

      id = R.id.damp_rb_all;
      RadioButton dampRbAll = ViewBindings.findChildViewById(rootView, id);
      if (dampRbAll == null) {
        break missingId;
      }

      id = R.id.damp_sp_sensor;
      Spinner dampSpSensor = ViewBindings.findChildViewById(rootView, id);
      if (dampSpSensor == null) {
        break missingId;
      }

      id = R.id.damp_tit;
      TitleLayout dampTit = ViewBindings.findChildViewById(rootView, id);
      if (dampTit == null) {
        break missingId;
      }

      id = R.id.damp_tv_choose;
      TextView dampTvChoose = ViewBindings.findChildViewById(rootView, id);
      if (dampTvChoose == null) {
        break missingId;
      }

      id = R.id.damp_tv_click_xlabel;
      TextView dampTvClickXlabel = ViewBindings.findChildViewById(rootView, id);
      if (dampTvClickXlabel == null) {
        break missingId;
      }

      id = R.id.damp_tv_click_ylabel;
      TextView dampTvClickYlabel = ViewBindings.findChildViewById(rootView, id);
      if (dampTvClickYlabel == null) {
        break missingId;
      }

      id = R.id.damp_tv_x;
      TextView dampTvX = ViewBindings.findChildViewById(rootView, id);
      if (dampTvX == null) {
        break missingId;
      }

      id = R.id.damp_tv_y;
      TextView dampTvY = ViewBindings.findChildViewById(rootView, id);
      if (dampTvY == null) {
        break missingId;
      }

      id = R.id.damp_tv_zn;
      TextView dampTvZn = ViewBindings.findChildViewById(rootView, id);
      if (dampTvZn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityDampingBinding((LinearLayout) rootView, dampBtnExport, dampGvData,
          dampRbAccx, dampRbAccy, dampRbAccz, dampRbAll, dampSpSensor, dampTit, dampTvChoose,
          dampTvClickXlabel, dampTvClickYlabel, dampTvX, dampTvY, dampTvZn);
    }
    // Reached only through a break; getResourceName converts the numeric ID into its readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
