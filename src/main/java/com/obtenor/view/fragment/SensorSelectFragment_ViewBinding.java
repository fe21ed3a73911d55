/*
 * Finds SensorSelectFragment's list view in the inflated layout and assigns it to the fragment's
 * field. unbind clears it and can run only once.
 */
package com.obtenor.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dexafree.materialList.view.MaterialListView;
import com.obtenor.R;

public class SensorSelectFragment_ViewBinding implements Unbinder {
  private SensorSelectFragment target;

  @UiThread
  public SensorSelectFragment_ViewBinding(SensorSelectFragment target, View source) {
    this.target = target;

    target.sensorListView = Utils.findRequiredViewAsType(source, R.id.sensor_list_view, "field 'sensorListView'", MaterialListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorSelectFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sensorListView = null;
  }
}
