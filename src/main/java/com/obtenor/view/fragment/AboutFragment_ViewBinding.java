/*
 * Binds the about fragment's version text view and wires three clickable views to its agreement,
 * update-check and feedback handlers through debouncing listeners. Each clickable view is kept in
 * a field so that unbind can remove its listener and drop the reference along with target.
 */
package com.obtenor.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtenor.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View viewServiceAgreement;

  private View viewCheckUpdate;

  private View viewFeedback;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_service_agreement, "method 'gotoServiceAgreementPage'");
    viewServiceAgreement = view;
    // DebouncingOnClickListener ignores a rapid second tap, so a double tap does not, for example,
    // send two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoServiceAgreementPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_update, "method 'checkUpdate'");
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'feedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;

    // Removing the listeners means the views no longer reach the fragment through the anonymous
    // listeners after unbind.
    viewServiceAgreement.setOnClickListener(null);
    viewServiceAgreement = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
