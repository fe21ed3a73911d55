/*
 * Looks up seven views of an FFTActivity by resource id and stores them in its fields, then sets
 * those fields back to null on unbind. Each instance can be unbound only once.
 */
package com.obtenor.view.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jjoe64.graphview.GraphView;
import com.obtenor.R;

public class FFTActivity_ViewBinding implements Unbinder {
  private FFTActivity target;

  @UiThread
  public FFTActivity_ViewBinding(FFTActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set for the lookups below to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FFTActivity_ViewBinding(FFTActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source; the quoted field name appears in
    // that error.
    target.textClickedPoint = Utils.findRequiredViewAsType(source, R.id.text_clicked_point, "field 'textClickedPoint'", TextView.class);
    target.radioFFTAccX = Utils.findRequiredViewAsType(source, R.id.radio_fft_accx, "field 'radioFFTAccX'", RadioButton.class);
    target.radioFFTAccY = Utils.findRequiredViewAsType(source, R.id.radio_fft_accy, "field 'radioFFTAccY'", RadioButton.class);
    target.radioFFTAccZ = Utils.findRequiredViewAsType(source, R.id.radio_fft_accz, "field 'radioFFTAccZ'", RadioButton.class);
    target.radioAll = Utils.findRequiredViewAsType(source, R.id.radio_fft_all, "field 'radioAll'", RadioButton.class);
    target.graph = Utils.findRequiredViewAsType(source, R.id.fft_acc, "field 'graph'", GraphView.class);
    target.spinnerDevice = Utils.findRequiredViewAsType(source, R.id.spinner_device, "field 'spinnerDevice'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FFTActivity target = this.target;
    // Because the first call sets target to null, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer holds the views after unbind.
    target.textClickedPoint = null;
    target.radioFFTAccX = null;
    target.radioFFTAccY = null;
    target.radioFFTAccZ = null;
    target.radioAll = null;
    target.graph = null;
    target.spinnerDevice = null;
  }
}
