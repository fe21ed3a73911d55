/*
 * Holds typed references to the seventeen child views of the activity_vsa layout, which has a
 * LinearLayout root, so callers can reach them without their own findViewById calls. Both inflate
 * overloads end in bind. bind looks up each child by ID once and hands them all to the private
 * constructor, and the fields are final and set only there. A binding exists only if every
 * required view was found; otherwise bind throws, naming the first absent ID. getRoot returns the
 * view the caller must install, and all the child fields live beneath it.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jjoe64.graphview.GraphView;
import com.obtenor.R;
import com.obtenor.widget.TitleLayout;

public final class ActivityVsaBinding implements ViewBinding {
  /**
   * The outermost view of the inflated layout. It is private and exposed only through getRoot,
   * while the child views are public.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 确认按钮
   */
  @NonNull
  public final Button vsaBtnConfir;

  /**
   * 导出按钮
   */
  @NonNull
  public final Button vsaBtnExport;

  /**
   * 频率输入框
   */
  @NonNull
  public final EditText vsaEtFre;

  /**
   * 数据显示
   */
  @NonNull
  public final GraphView vsaGvData;

  /**
   * X轴
   */
  @NonNull
  public final RadioButton vsaRbAccx;

  /**
   * Y轴
   */
  @NonNull
  public final RadioButton vsaRbAccy;

  /**
   * Z轴
   */
  @NonNull
  public final RadioButton vsaRbAccz;

  /**
   * 三轴通选
   */
  @NonNull
  public final RadioButton vsaRbAll;

  /**
   * 场景
   */
  @NonNull
  public final Spinner vsaSpScene;

  /**
   * 传感器对象
   */
  @NonNull
  public final Spinner vsaSpSensor;

  /**
   * 标准
   */
  @NonNull
  public final Spinner vsaSpStd;

  /**
   * 标题栏
   */
  @NonNull
  public final TitleLayout vsaTit;

  /**
   * Text view bound to vsa_tv_a. Like every field here it is never null once the binding exists,
   * because bind throws before construction if the view is missing.
   */
  @NonNull
  public final TextView vsaTvA;

  /**
   * 结果
   */
  @NonNull
  public final TextView vsaTvRes;

  /**
   * 场景标签
   */
  @NonNull
  public final TextView vsaTvSceneLabel;

  /**
   * 标准
   */
  @NonNull
  public final TextView vsaTvStd;

  /**
   * 标准标签
   */
  @NonNull
  public final TextView vsaTvStdLabel;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is a non-null view found under rootView.
   */
  private ActivityVsaBinding(@NonNull LinearLayout rootView, @NonNull Button vsaBtnConfir,
      @NonNull Button vsaBtnExport, @NonNull EditText vsaEtFre, @NonNull GraphView vsaGvData,
      @NonNull RadioButton vsaRbAccx, @NonNull RadioButton vsaRbAccy,
      @NonNull RadioButton vsaRbAccz, @NonNull RadioButton vsaRbAll, @NonNull Spinner vsaSpScene,
      @NonNull Spinner vsaSpSensor, @NonNull Spinner vsaSpStd, @NonNull TitleLayout vsaTit,
      @NonNull TextView vsaTvA, @NonNull TextView vsaTvRes, @NonNull TextView vsaTvSceneLabel,
      @NonNull TextView vsaTvStd, @NonNull TextView vsaTvStdLabel) {
    this.rootView = rootView;
    this.vsaBtnConfir = vsaBtnConfir;
    this.vsaBtnExport = vsaBtnExport;
    this.vsaEtFre = vsaEtFre;
    this.vsaGvData = vsaGvData;
    this.vsaRbAccx = vsaRbAccx;
    this.vsaRbAccy = vsaRbAccy;
    this.vsaRbAccz = vsaRbAccz;
    this.vsaRbAll = vsaRbAll;
    this.vsaSpScene = vsaSpScene;
    this.vsaSpSensor = vsaSpSensor;
    this.vsaSpStd = vsaSpStd;
    this.vsaTit = vsaTit;
    this.vsaTvA = vsaTvA;
    this.vsaTvRes = vsaTvRes;
    this.vsaTvSceneLabel = vsaTvSceneLabel;
    this.vsaTvStd = vsaTvStd;
    this.vsaTvStdLabel = vsaTvStdLabel;
  }

  /**
   * Returns the same root instance on each call, typed as LinearLayout rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With a null parent the inflater does not generate
   * layout params for the root, so the caller must add the returned root to a container itself.
   */
  @NonNull
  public static ActivityVsaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVsaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // adding the view. The explicit addView below does the attaching, and bind then runs on that
    // same root.
    View root = inflater.inflate(R.layout.activity_vsa, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVsaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: any lookup that returns null breaks out with id still set to the failing ID,
    // so the code after the block knows which view was missing. Success returns from inside the
    // block and never reaches that code.
    missingId: {
      // Lookups run in field order and stop at the first miss. If vsa_btn_confir is found but
      // vsa_btn_export is not, id holds R.id.vsa_btn_export at the break, and only that name
      // appears in the exception.
      id = R.id.vsa_btn_confir;
      Button vsaBtnConfir = ViewBindings.findChildViewById(rootView, id);
      if (vsaBtnConfir == null) {
        break missingId;
      }

      id = R.id.vsa_btn_export;
      Button vsaBtnExport = ViewBindings.findChildViewById(rootView, id);
      if (vsaBtnExport == null) {
        break missingId;
      }

      id = R.id.vsa_et_fre;
      EditText vsaEtFre = ViewBindings.findChildViewById(rootView, id);
      if (vsaEtFre == null) {
        break missingId;
      }

      id = R.id.vsa_gv_data;
      GraphView vsaGvData = ViewBindings.findChildViewById(rootView, id);
      if (vsaGvData == null) {
        break missingId;
      }

      id = R.id.vsa_rb_accx;
      RadioButton vsaRbAccx = ViewBindings.findChildViewById(rootView, id);
      if (vsaRbAccx == null) {
        break missingId;
      }

      id = R.id.vsa_rb_accy;
      RadioButton vsaRbAccy = ViewBindings.findChildViewById(rootView, id);
      if (vsaRbAccy == null) {
        break missingId;
      }

      id = R.id.vsa_rb_accz;
      RadioButton vsaRbAccz = ViewBindings.findChildViewById(rootView, id);
      if (vsaRbAccz == null) {
        break missingId;
      }

      id = R.id.vsa_rb_all;
      RadioButton vsaRbAll = ViewBindings.findChildViewById(rootView, id);
      if (vsaRbAll == null) {
        break missingId;
      }

      id = R.id.vsa_sp_scene;
      Spinner vsaSpScene = ViewBindings.findChildViewById(rootView, id);
      if (vsaSpScene == null) {
        break missingId;
      }

      id = R.id.vsa_sp_sensor;
      Spinner vsaSpSensor = ViewBindings.findChildViewById(rootView, id);
      if (vsaSpSensor == null) {
        break missingId;
      }

      id = R.id.vsa_sp_std;
      Spinner vsaSpStd = ViewBindings.findChildViewById(rootView, id);
      if (vsaSpStd == null) {
        break missingId;
      }

      id = R.id.vsa_tit;
      TitleLayout vsaTit = ViewBindings.findChildViewById(rootView, id);
      if (vsaTit == null) {
        break missingId;
      }

      id = R.id.vsa_tv_a;
      TextView vsaTvA = ViewBindings.findChildViewById(rootView, id);
      if (vsaTvA == null) {
        break missingId;
      }

      id = R.id.vsa_tv_res;
      TextView vsaTvRes = ViewBindings.findChildViewById(rootView, id);
      if (vsaTvRes == null) {
        break missingId;
      }

      id = R.id.vsa_tv_scene_label;
      TextView vsaTvSceneLabel = ViewBindings.findChildViewById(rootView, id);
      if (vsaTvSceneLabel == null) {
        break missingId;
      }

      id = R.id.vsa_tv_std;
      TextView vsaTvStd = ViewBindings.findChildViewById(rootView, id);
      if (vsaTvStd == null) {
        break missingId;
      }

      id = R.id.vsa_tv_std_label;
      TextView vsaTvStdLabel = ViewBindings.findChildViewById(rootView, id);
      if (vsaTvStdLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of any other type throws
      // ClassCastException here even after all seventeen lookups succeeded.
      return new ActivityVsaBinding((LinearLayout) rootView, vsaBtnConfir, vsaBtnExport, vsaEtFre,
          vsaGvData, vsaRbAccx, vsaRbAccy, vsaRbAccz, vsaRbAll, vsaSpScene, vsaSpSensor, vsaSpStd,
          vsaTit, vsaTvA, vsaTvRes, vsaTvSceneLabel, vsaTvStd, vsaTvStdLabel);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException instead if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
