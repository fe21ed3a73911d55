/*
 * Gathers the parameter screen's ten input controls under its root LinearLayout: one button, five
 * text fields and four spinners. bind resolves them in a fixed order and returns a populated
 * binding only when every lookup succeeds; the first failure stops the search and is reported by
 * name. The inflate overloads only build the view tree and delegate to bind. Any layout change
 * that drops or renames one of these ids therefore surfaces as an exception at inflation time.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenor.R;

public final class ActivityParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button paramBtnNext;

  @NonNull
  public final EditText paramEtDm;

  @NonNull
  public final EditText paramEtHz;

  @NonNull
  public final EditText paramEtLr;

  @NonNull
  public final EditText paramEtTz;

  @NonNull
  public final EditText paramEtZnb;

  @NonNull
  public final Spinner paramSpPeo;

  @NonNull
  public final Spinner paramSpPeodir;

  @NonNull
  public final Spinner paramSpStru;

  /**
   * The field is typed as Spinner, and bind casts the view with this id to Spinner, so the layout
   * must declare a spinner there.
   */
  @NonNull
  public final Spinner paramTvStd;

  /**
   * The constructor is private, so only bind can build an instance, and only after every lookup
   * has returned non-null. The argument order matches the field order.
   */
  private ActivityParamBinding(@NonNull LinearLayout rootView, @NonNull Button paramBtnNext,
      @NonNull EditText paramEtDm, @NonNull EditText paramEtHz, @NonNull EditText paramEtLr,
      @NonNull EditText paramEtTz, @NonNull EditText paramEtZnb, @NonNull Spinner paramSpPeo,
      @NonNull Spinner paramSpPeodir, @NonNull Spinner paramSpStru, @NonNull Spinner paramTvStd) {
    this.rootView = rootView;
    this.paramBtnNext = paramBtnNext;
    this.paramEtDm = paramEtDm;
    this.paramEtHz = paramEtHz;
    this.paramEtLr = paramEtLr;
    this.paramEtTz = paramEtTz;
    this.paramEtZnb = paramEtZnb;
    this.paramSpPeo = paramSpPeo;
    this.paramSpPeodir = paramSpPeodir;
    this.paramSpStru = paramSpStru;
    this.paramTvStd = paramTvStd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params during inflation; attachment happens
    // on the next lines.
    View root = inflater.inflate(R.layout.activity_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParamBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in declaration order, so when several ids are missing the exception names the
    // earliest one, the button before any text field.
    missingId: {
      id = R.id.param_btn_next;
      Button paramBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (paramBtnNext == null) {
        break missingId;
      }

      id = R.id.param_et_dm;
      EditText paramEtDm = ViewBindings.findChildViewById(rootView, id);
      if (paramEtDm == null) {
        break missingId;
      }

      id = R.id.param_et_hz;
      EditText paramEtHz = ViewBindings.findChildViewById(rootView, id);
      if (paramEtHz == null) {
        break missingId;
      }

      id = R.id.param_et_lr;
      EditText paramEtLr = ViewBindings.findChildViewById(rootView, id);
      if (paramEtLr == null) {
        break missingId;
      }

      id = R.id.param_et_tz;
      EditText paramEtTz = ViewBindings.findChildViewById(rootView, id);
      if (paramEtTz == null) {
        break missingId;
      }

      id = R.id.param_et_znb;
      EditText paramEtZnb = ViewBindings.findChildViewById(rootView, id);
      if (paramEtZnb == null) {
        break missingId;
      }

      id = R.id.param_sp_peo;
      Spinner paramSpPeo = ViewBindings.findChildViewById(rootView, id);
      if (paramSpPeo == null) {
        break missingId;
      }

      id = R.id.param_sp_peodir;
      Spinner paramSpPeodir = ViewBindings.findChildViewById(rootView, id);
      if (paramSpPeodir == null) {
        break missingId;
      }

      id = R.id.param_sp_stru;
      Spinner paramSpStru = ViewBindings.findChildViewById(rootView, id);
      if (paramSpStru == null) {
        break missingId;
      }

      id = R.id.param_tv_std;
      Spinner paramTvStd = ViewBindings.findChildViewById(rootView, id);
      if (paramTvStd == null) {
        break missingId;
      }

      // Reaching here means all ten lookups succeeded. The cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityParamBinding((LinearLayout) rootView, paramBtnNext, paramEtDm, paramEtHz,
          paramEtLr, paramEtTz, paramEtZnb, paramSpPeo, paramSpPeodir, paramSpStru, paramTvStd);
    }
    // id still holds the last assigned constant, the one whose lookup failed. getResourceName
    // turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
