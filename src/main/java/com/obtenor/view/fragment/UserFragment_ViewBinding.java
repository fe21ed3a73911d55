/*
 * Finds the seven profile TextViews in UserFragment's layout and assigns them to the fragment's
 * fields. unbind nulls each of them and may run only once. The button in the change-password
 * dialog is not handled here; the fragment looks it up itself.
 */
package com.obtenor.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtenor.R;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not a
    // TextView; the quoted field name appears in that error.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhoneNumber'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTrialLocal = Utils.findRequiredViewAsType(source, R.id.tv_local_trial, "field 'tvTrialLocal'", TextView.class);
    target.tvTrialLpms = Utils.findRequiredViewAsType(source, R.id.tv_lpms_trial, "field 'tvTrialLpms'", TextView.class);
    target.tvTrialAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis_trial, "field 'tvTrialAnalysis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's seven label fields are all null and must not be touched until the
    // view is bound again.
    target.tvUsername = null;
    target.tvPhoneNumber = null;
    target.tvVip = null;
    target.tvBalance = null;
    target.tvTrialLocal = null;
    target.tvTrialLpms = null;
    target.tvTrialAnalysis = null;
  }
}
