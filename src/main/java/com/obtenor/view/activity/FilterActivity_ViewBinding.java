/*
 * Looks up FilterActivity's widgets by resource id inside a root view and stores each one in the
 * matching field of the activity. unbind later clears those same fields. The one-argument
 * constructor uses the window's decor view as the root, so it must run after the activity's
 * content view is set. A binding serves one target: once unbind has run it holds no target and
 * refuses a second call.
 */
package com.obtenor.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jjoe64.graphview.GraphView;
import com.obtenor.R;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  /**
   * Searches the whole window, so any view in the activity's layout can be found, whichever
   * container holds it.
   */
  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent or the view
    // has another class. A layout change that drops or retypes one of these ids therefore stops
    // the screen at startup rather than leaving a null field.
    target.graphView = Utils.findRequiredViewAsType(source, R.id.graph_view, "field 'graphView'", GraphView.class);
    target.deviceSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_device, "field 'deviceSpinner'", Spinner.class);
    target.cb_Xaxis = Utils.findRequiredViewAsType(source, R.id.cb_Xaxis, "field 'cb_Xaxis'", CheckBox.class);
    target.cb_Yaxis = Utils.findRequiredViewAsType(source, R.id.cb_Yaxis, "field 'cb_Yaxis'", CheckBox.class);
    target.cb_Zaxis = Utils.findRequiredViewAsType(source, R.id.cb_Zaxis, "field 'cb_Zaxis'", CheckBox.class);
    target.rb_Acc = Utils.findRequiredViewAsType(source, R.id.radioAcc, "field 'rb_Acc'", RadioButton.class);
    target.rb_Gyr = Utils.findRequiredViewAsType(source, R.id.radioGyr, "field 'rb_Gyr'", RadioButton.class);
    target.rb_LinAcc = Utils.findRequiredViewAsType(source, R.id.radioLinAcc, "field 'rb_LinAcc'", RadioButton.class);
    target.rb_Mag = Utils.findRequiredViewAsType(source, R.id.radioMag, "field 'rb_Mag'", RadioButton.class);
    target.textCurTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_cur_timestamp, "field 'textCurTimestamp'", TextView.class);
    target.textCurAcc = Utils.findRequiredViewAsType(source, R.id.tv_cur_acc, "field 'textCurAcc'", TextView.class);
    target.btnSetStart = Utils.findRequiredViewAsType(source, R.id.btn_set_start, "field 'btnSetStart'", Button.class);
    target.btnSetEnd = Utils.findRequiredViewAsType(source, R.id.btn_set_end, "field 'btnSetEnd'", Button.class);
    target.editSetStart = Utils.findRequiredViewAsType(source, R.id.edit_set_start, "field 'editSetStart'", EditText.class);
    target.editSetEnd = Utils.findRequiredViewAsType(source, R.id.edit_set_end, "field 'editSetEnd'", EditText.class);
    target.btnEnsure = Utils.findRequiredViewAsType(source, R.id.btn_ensure, "field 'btnEnsure'", Button.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", Button.class);
  }

  /**
   * Subclasses that override this must call it so the activity's view fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    // The target is read into a local and the field is nulled before the views are released. A
    // second unbind then finds null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.graphView = null;
    target.deviceSpinner = null;
    target.cb_Xaxis = null;
    target.cb_Yaxis = null;
    target.cb_Zaxis = null;
    target.rb_Acc = null;
    target.rb_Gyr = null;
    target.rb_LinAcc = null;
    target.rb_Mag = null;
    target.textCurTimestamp = null;
    target.textCurAcc = null;
    target.btnSetStart = null;
    target.btnSetEnd = null;
    target.editSetStart = null;
    target.editSetEnd = null;
    target.btnEnsure = null;
    target.btnReset = null;
  }
}
