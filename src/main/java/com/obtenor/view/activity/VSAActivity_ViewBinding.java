/*
 * Connects the views of an activity's layout to its fields by id and clears them again. The
 * constructor looks up eleven views (a graph, two text views, four radio buttons, three spinners
 * and a button) and stores each in its matching field, and unbind sets every one back to null. The
 * binding keeps the activity in target until unbind runs, and unbind may run only once.
 */
package com.obtenor.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jjoe64.graphview.GraphView;
import com.obtenor.R;

public class VSAActivity_ViewBinding implements Unbinder {
  private VSAActivity target;

  @UiThread
  public VSAActivity_ViewBinding(VSAActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VSAActivity_ViewBinding(VSAActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given class under source; the quoted description names
    // the field in the exception thrown when the view is missing or has another type.
    target.graphView = Utils.findRequiredViewAsType(source, R.id.fft_acc, "field 'graphView'", GraphView.class);
    target.tvClickedPoint = Utils.findRequiredViewAsType(source, R.id.text_clicked_point, "field 'tvClickedPoint'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.text_result, "field 'tvResult'", TextView.class);
    target.radioFFTAccX = Utils.findRequiredViewAsType(source, R.id.radio_fft_accx, "field 'radioFFTAccX'", RadioButton.class);
    target.radioFFTAccY = Utils.findRequiredViewAsType(source, R.id.radio_fft_accy, "field 'radioFFTAccY'", RadioButton.class);
    target.radioFFTAccZ = Utils.findRequiredViewAsType(source, R.id.radio_fft_accz, "field 'radioFFTAccZ'", RadioButton.class);
    target.radioAll = Utils.findRequiredViewAsType(source, R.id.radio_fft_all, "field 'radioAll'", RadioButton.class);
    target.spinnerDevice = Utils.findRequiredViewAsType(source, R.id.spinner_device, "field 'spinnerDevice'", Spinner.class);
    target.spinnerStandard = Utils.findRequiredViewAsType(source, R.id.spinner_standard, "field 'spinnerStandard'", Spinner.class);
    target.spinnerScene = Utils.findRequiredViewAsType(source, R.id.spinner_scene, "field 'spinnerScene'", Spinner.class);
    target.btnEvaluate = Utils.findRequiredViewAsType(source, R.id.evaluate_btn, "field 'btnEvaluate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VSAActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.graphView = null;
    target.tvClickedPoint = null;
    target.tvResult = null;
    target.radioFFTAccX = null;
    target.radioFFTAccY = null;
    target.radioFFTAccZ = null;
    target.radioAll = null;
    target.spinnerDevice = null;
    target.spinnerStandard = null;
    target.spinnerScene = null;
    target.btnEvaluate = null;
  }
}
