/*
 * Binds the settings screen's root LinearLayout to one ItemGroup row and two SwitchButton toggles.
 * bind resolves the three ids in order, ItemGroup first, and builds the binding only after all
 * succeed. The inflate overloads only create the tree and defer to bind.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.obtenor.R;
import com.obtenor.widget.ItemGroup;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemGroup settingIgHz;

  /**
   * bind casts the view under this id to SwitchButton, so the layout must use that class here.
   */
  @NonNull
  public final SwitchButton settingSbBattery;

  @NonNull
  public final SwitchButton settingSbBluetooth;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ItemGroup settingIgHz,
      @NonNull SwitchButton settingSbBattery, @NonNull SwitchButton settingSbBluetooth) {
    this.rootView = rootView;
    this.settingIgHz = settingIgHz;
    this.settingSbBattery = settingSbBattery;
    this.settingSbBluetooth = settingSbBluetooth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.setting_ig_hz;
      ItemGroup settingIgHz = ViewBindings.findChildViewById(rootView, id);
      if (settingIgHz == null) {
        break missingId;
      }

      // This lookup is reached only when setting_ig_hz was found. A missing setting_sb_battery is
      // reported even if setting_sb_bluetooth is also absent.
      id = R.id.setting_sb_battery;
      SwitchButton settingSbBattery = ViewBindings.findChildViewById(rootView, id);
      if (settingSbBattery == null) {
        break missingId;
      }

      id = R.id.setting_sb_bluetooth;
      SwitchButton settingSbBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (settingSbBluetooth == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) rootView, settingIgHz, settingSbBattery,
          settingSbBluetooth);
    }
    // id holds the constant of the failed lookup, and getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
