/*
 * Wraps an inflated item_device layout whose root is a RelativeLayout, exposing a checkbox and two
 * text views as final fields. inflate creates the tree, optionally adds it to a parent, and
 * delegates to bind. bind resolves each child by id and either returns an instance or throws on
 * the first missing view. The root is stored twice: once as the private rootView returned by
 * getRoot, and again as the public itemDevRl.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * searching by id.
   */
  @NonNull
  public final RelativeLayout itemDevRl;

  @NonNull
  public final CheckBox itemDeviceCbChoose;

  @NonNull
  public final TextView itemDeviceTvIp;

  @NonNull
  public final TextView itemDeviceTvName;

  private ItemDeviceBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemDevRl,
      @NonNull CheckBox itemDeviceCbChoose, @NonNull TextView itemDeviceTvIp,
      @NonNull TextView itemDeviceTvName) {
    this.rootView = rootView;
    this.itemDevRl = itemDevRl;
    this.itemDeviceCbChoose = itemDeviceCbChoose;
    this.itemDeviceTvIp = itemDeviceTvIp;
    this.itemDeviceTvName = itemDeviceTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params, because attach is passed as false.
    // Attaching happens in the next step, and only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    RelativeLayout itemDevRl = (RelativeLayout) rootView;

    int id;
    // Example: if item_device_tv_ip is absent, the break leaves id at R.id.item_device_tv_ip. The
    // name lookup never runs, and the exception below names that id.
    missingId: {
      id = R.id.item_device_cb_choose;
      CheckBox itemDeviceCbChoose = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceCbChoose == null) {
        break missingId;
      }

      id = R.id.item_device_tv_ip;
      TextView itemDeviceTvIp = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceTvIp == null) {
        break missingId;
      }

      id = R.id.item_device_tv_name;
      TextView itemDeviceTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceTvName == null) {
        break missingId;
      }

      return new ItemDeviceBinding((RelativeLayout) rootView, itemDevRl, itemDeviceCbChoose,
          itemDeviceTvIp, itemDeviceTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
