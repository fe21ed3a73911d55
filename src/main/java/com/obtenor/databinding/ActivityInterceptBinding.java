/*
 * Binds thirteen views of the activity_intercept layout to typed fields under a RelativeLayout
 * root; among them are a GraphView, a Spinner, three CheckBoxes and two EditTexts. Callers get an
 * instance only from bind, either directly or through inflate. bind resolves the ids in a fixed
 * order and throws on the first missing one, so a returned binding has every field non-null.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jjoe64.graphview.GraphView;
import com.obtenor.R;
import com.obtenor.widget.TitleLayout;

public final class ActivityInterceptBinding implements ViewBinding {
  /**
   * getRoot returns this as a RelativeLayout, narrowing the View return type of ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button intBtnStart;

  @NonNull
  public final CheckBox intCbX;

  @NonNull
  public final CheckBox intCbY;

  @NonNull
  public final CheckBox intCbZ;

  @NonNull
  public final EditText intEtEnd;

  @NonNull
  public final EditText intEtStart;

  @NonNull
  public final GraphView intGvData;

  @NonNull
  public final ImageView intIvEnd;

  @NonNull
  public final ImageView intIvStart;

  @NonNull
  public final Spinner intSpSensor;

  @NonNull
  public final TitleLayout intTit;

  @NonNull
  public final TextView intTvEnd;

  @NonNull
  public final TextView intTvStart;

  /**
   * Private so that only bind, after checking every id, can build an instance; the final fields
   * cannot be reassigned afterwards.
   */
  private ActivityInterceptBinding(@NonNull RelativeLayout rootView, @NonNull Button intBtnStart,
      @NonNull CheckBox intCbX, @NonNull CheckBox intCbY, @NonNull CheckBox intCbZ,
      @NonNull EditText intEtEnd, @NonNull EditText intEtStart, @NonNull GraphView intGvData,
      @NonNull ImageView intIvEnd, @NonNull ImageView intIvStart, @NonNull Spinner intSpSensor,
      @NonNull TitleLayout intTit, @NonNull TextView intTvEnd, @NonNull TextView intTvStart) {
    this.rootView = rootView;
    this.intBtnStart = intBtnStart;
    this.intCbX = intCbX;
    this.intCbY = intCbY;
    this.intCbZ = intCbZ;
    this.intEtEnd = intEtEnd;
    this.intEtStart = intEtStart;
    this.intGvData = intGvData;
    this.intIvEnd = intIvEnd;
    this.intIvStart = intIvStart;
    this.intSpSensor = intSpSensor;
    this.intTit = intTit;
    this.intTvEnd = intTvEnd;
    this.intTvStart = intTvStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterceptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below instead of here so that inflate returns the layout root, not
    // parent; parent still shapes the root's layout params. A true flag with a null parent throws
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.activity_intercept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterceptBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block gives all thirteen checks one shared error path after it, instead of one
    // throw per view.
    missingId: {
      id = R.id.int_btn_start;
      Button intBtnStart = ViewBindings.findChildViewById(rootView, id);
      if (intBtnStart == null) {
        break missingId;
      }

      id = R.id.int_cb_x;
      CheckBox intCbX = ViewBindings.findChildViewById(rootView, id);
      if (intCbX == null) {
        break missingId;
      }

      id = R.id.int_cb_y;
      CheckBox intCbY = ViewBindings.findChildViewById(rootView, id);
      if (intCbY == null) {
        break missingId;
      }

      id = R.id.int_cb_z;
      CheckBox intCbZ = ViewBindings.findChildViewById(rootView, id);
      if (intCbZ == null) {
        break missingId;
      }

      // int_et_end is looked up before int_et_start, so if both are missing the end field is the
      // one reported.
      id = R.id.int_et_end;
      EditText intEtEnd = ViewBindings.findChildViewById(rootView, id);
      if (intEtEnd == null) {
        break missingId;
      }

      id = R.id.int_et_start;
      EditText intEtStart = ViewBindings.findChildViewById(rootView, id);
      if (intEtStart == null) {
        break missingId;
      }

      id = R.id.int_gv_data;
      GraphView intGvData = ViewBindings.findChildViewById(rootView, id);
      if (intGvData == null) {
        break missingId;
      }

      id = R.id.int_iv_end;
      ImageView intIvEnd = ViewBindings.findChildViewById(rootView, id);
      if (intIvEnd == null) {
        break missingId;
      }

      id = R.id.int_iv_start;
      ImageView intIvStart = ViewBindings.findChildViewById(rootView, id);
      if (intIvStart == null) {
        break missingId;
      }

      id = R.id.int_sp_sensor;
      Spinner intSpSensor = ViewBindings.findChildViewById(rootView, id);
      if (intSpSensor == null) {
        break missingId;
      }

      id = R.id.int_tit;
      TitleLayout intTit = ViewBindings.findChildViewById(rootView, id);
      if (intTit == null) {
        break missingId;
      }

      id = R.id.int_tv_end;
      TextView intTvEnd = ViewBindings.findChildViewById(rootView, id);
      if (intTvEnd == null) {
        break missingId;
      }

      id = R.id.int_tv_start;
      TextView intTvStart = ViewBindings.findChildViewById(rootView, id);
      if (intTvStart == null) {
        break missingId;
      }

      // Reaching here means every id resolved; the cast requires the root of activity_intercept to
      // be a RelativeLayout.
      return new ActivityInterceptBinding((RelativeLayout) rootView, intBtnStart, intCbX, intCbY,
          intCbZ, intEtEnd, intEtStart, intGvData, intIvEnd, intIvStart, intSpSensor, intTit,
          intTvEnd, intTvStart);
    }
    // For example, a missing int_sp_sensor arrives here with id equal to R.id.int_sp_sensor, and
    // the message ends in id/int_sp_sensor. getResourceName throws Resources.NotFoundException if
    // the resources of rootView do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
