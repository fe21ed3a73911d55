/*
 * Holds typed references to the RelativeLayout root of the activity_lpmsb2_sensor layout and to
 * its 23 child views found by ID. These are the same IDs and types as the local sensor binding
 * above, plus sen_iv_choose and sen_ll. Callers enter through inflate, which builds the tree and
 * passes it to bind, or call bind on an existing tree. bind looks the views up in a fixed order
 * and constructs an instance only when every view is present. Otherwise it throws, naming the
 * first absent ID.
 */
package com.obtenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jjoe64.graphview.GraphView;
import com.obtenor.R;

public final class ActivityLpmsb2SensorBinding implements ViewBinding {
    /**
     * bind casts the view it is given to RelativeLayout, so the layout root must be of that type
     * or binding fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox senCbX;

    @NonNull
    public final CheckBox senCbY;

    @NonNull
    public final CheckBox senCbZ;

    /**
     * Must be the graph library's GraphView or a subclass in the layout; otherwise the typed
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final GraphView senGvData;

    @NonNull
    public final ImageView senIvBack;

    /**
     * One of the two views this binding has beyond the local sensor binding, so this layout must
     * declare sen_iv_choose or bind throws.
     */
    @NonNull
    public final ImageView senIvChoose;

    @NonNull
    public final ImageView senIvRecord;

    @NonNull
    public final ImageView senIvSet;

    /**
     * Typed as LinearLayout, so the view with ID sen_ll must be a LinearLayout or a subclass for
     * the lookup to succeed.
     */
    @NonNull
    public final LinearLayout senLl;

    @NonNull
    public final RadioButton senRbAcc;

    @NonNull
    public final RadioButton senRbGyr;

    @NonNull
    public final RadioButton senRbLin;

    @NonNull
    public final RadioButton senRbMag;

    @NonNull
    public final RadioGroup senRg;

    @NonNull
    public final RelativeLayout senTit;

    @NonNull
    public final TextView senTvData;

    @NonNull
    public final TextView senTvInfo1;

    @NonNull
    public final TextView senTvInfo2;

    @NonNull
    public final TextView senTvRealtimeInfo;

    @NonNull
    public final TextView senTvRecord;

    @NonNull
    public final TextView senTvSensorInfo;

    @NonNull
    public final TextView senTvTit;

    @NonNull
    public final View senVClick;

    /**
     * Private, so bind is the only way to get an instance, and every field is non-null once one
     * exists.
     */
    private ActivityLpmsb2SensorBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox senCbX,
            @NonNull CheckBox senCbY, @NonNull CheckBox senCbZ, @NonNull GraphView senGvData,
            @NonNull ImageView senIvBack, @NonNull ImageView senIvChoose, @NonNull ImageView senIvRecord,
            @NonNull ImageView senIvSet, @NonNull LinearLayout senLl, @NonNull RadioButton senRbAcc,
            @NonNull RadioButton senRbGyr, @NonNull RadioButton senRbLin, @NonNull RadioButton senRbMag,
            @NonNull RadioGroup senRg, @NonNull RelativeLayout senTit, @NonNull TextView senTvData,
            @NonNull TextView senTvInfo1, @NonNull TextView senTvInfo2, @NonNull TextView senTvRealtimeInfo,
            @NonNull TextView senTvRecord, @NonNull TextView senTvSensorInfo, @NonNull TextView senTvTit,
            @NonNull View senVClick) {
        this.rootView = rootView;
        this.senCbX = senCbX;
        this.senCbY = senCbY;
        this.senCbZ = senCbZ;
        this.senGvData = senGvData;
        this.senIvBack = senIvBack;
        this.senIvChoose = senIvChoose;
        this.senIvRecord = senIvRecord;
        this.senIvSet = senIvSet;
        this.senLl = senLl;
        this.senRbAcc = senRbAcc;
        this.senRbGyr = senRbGyr;
        this.senRbLin = senRbLin;
        this.senRbMag = senRbMag;
        this.senRg = senRg;
        this.senTit = senTit;
        this.senTvData = senTvData;
        this.senTvInfo1 = senTvInfo1;
        this.senTvInfo2 = senTvInfo2;
        this.senTvRealtimeInfo = senTvRealtimeInfo;
        this.senTvRecord = senTvRecord;
        this.senTvSensorInfo = senTvSensorInfo;
        this.senTvTit = senTvTit;
        this.senVClick = senVClick;
    }

    /**
     * Returns the root with its RelativeLayout type, narrowing the ViewBinding method so callers
     * need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching; the caller adds getRoot() to the screen
     * itself.
     */
    @NonNull
    public static ActivityLpmsb2SensorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the new tree is added to parent before binding, so the views are
     * already in the hierarchy when bind looks them up.
     */
    @NonNull
    public static ActivityLpmsb2SensorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed on purpose: with true, LayoutInflater returns the parent rather than the
        // new root, and bind would then search and cast the wrong view. The parent argument still
        // gives the root layout parameters that suit it.
        View root = inflater.inflate(R.layout.activity_lpmsb2_sensor, parent, false);
        // parent must be non-null on this path, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree that holds all 23 IDs, not only one built by inflate.
     */
    @NonNull
    public static ActivityLpmsb2SensorBinding bind(@NonNull View rootView) {
        // On a missing view, id keeps the ID that was not found.
        int id;
        // Labeled block: every failed lookup breaks out of it, skipping the return, so control
        // reaches the throw holding the first ID in this order that was not found.
        missingId: {
            id = R.id.sen_cb_x;
            // findChildViewById searches under rootView; null means no view there has this ID.
            CheckBox senCbX = ViewBindings.findChildViewById(rootView, id);
            if (senCbX == null) {
                break missingId;
            }

            id = R.id.sen_cb_y;
            CheckBox senCbY = ViewBindings.findChildViewById(rootView, id);
            if (senCbY == null) {
                break missingId;
            }

            id = R.id.sen_cb_z;
            CheckBox senCbZ = ViewBindings.findChildViewById(rootView, id);
            if (senCbZ == null) {
                break missingId;
            }

            id = R.id.sen_gv_data;
            GraphView senGvData = ViewBindings.findChildViewById(rootView, id);
            if (senGvData == null) {
                break missingId;
            }

            id = R.id.sen_iv_back;
            ImageView senIvBack = ViewBindings.findChildViewById(rootView, id);
            if (senIvBack == null) {
                break missingId;
            }

            // Missing sen_iv_choose fails here even when all views from the shared set are
            // present, so a layout without this ID cannot be bound by this class.
            id = R.id.sen_iv_choose;
            ImageView senIvChoose = ViewBindings.findChildViewById(rootView, id);
            if (senIvChoose == null) {
                break missingId;
            }

            id = R.id.sen_iv_record;
            ImageView senIvRecord = ViewBindings.findChildViewById(rootView, id);
            if (senIvRecord == null) {
                break missingId;
            }

            id = R.id.sen_iv_set;
            ImageView senIvSet = ViewBindings.findChildViewById(rootView, id);
            if (senIvSet == null) {
                break missingId;
            }

            // The lookup result is assigned to a LinearLayout, so a view of another class under
            // this ID throws ClassCastException instead of a missing-view error.
            id = R.id.sen_ll;
            LinearLayout senLl = ViewBindings.findChildViewById(rootView, id);
            if (senLl == null) {
                break missingId;
            }

            id = R.id.sen_rb_acc;
            RadioButton senRbAcc = ViewBindings.findChildViewById(rootView, id);
            if (senRbAcc == null) {
                break missingId;
            }

            id = R.id.sen_rb_gyr;
            RadioButton senRbGyr = ViewBindings.findChildViewById(rootView, id);
            if (senRbGyr == null) {
                break missingId;
            }

            id = R.id.sen_rb_lin;
            RadioButton senRbLin = ViewBindings.findChildViewById(rootView, id);
            if (senRbLin == null) {
                break missingId;
            }

            id = R.id.sen_rb_mag;
            RadioButton senRbMag = ViewBindings.findChildViewById(rootView, id);
            if (senRbMag == null) {
                break missingId;
            }

            id = R.id.sen_rg;
            RadioGroup senRg = ViewBindings.findChildViewById(rootView, id);
            if (senRg == null) {
                break missingId;
            }

            id = R.id.sen_tit;
            RelativeLayout senTit = ViewBindings.findChildViewById(rootView, id);
            if (senTit == null) {
                break missingId;
            }

            id = R.id.sen_tv_data;
            TextView senTvData = ViewBindings.findChildViewById(rootView, id);
            if (senTvData == null) {
                break missingId;
            }

            id = R.id.sen_tv_info1;
            TextView senTvInfo1 = ViewBindings.findChildViewById(rootView, id);
            if (senTvInfo1 == null) {
                break missingId;
            }

            id = R.id.sen_tv_info2;
            TextView senTvInfo2 = ViewBindings.findChildViewById(rootView, id);
            if (senTvInfo2 == null) {
                break missingId;
            }

            id = R.id.sen_tv_realtime_info;
            TextView senTvRealtimeInfo = ViewBindings.findChildViewById(rootView, id);
            if (senTvRealtimeInfo == null) {
                break missingId;
            }

            id = R.id.sen_tv_record;
            TextView senTvRecord = ViewBindings.findChildViewById(rootView, id);
            if (senTvRecord == null) {
                break missingId;
            }

            id = R.id.sen_tv_sensor_info;
            TextView senTvSensorInfo = ViewBindings.findChildViewById(rootView, id);
            if (senTvSensorInfo == null) {
                break missingId;
            }

            id = R.id.sen_tv_tit;
            TextView senTvTit = ViewBindings.findChildViewById(rootView, id);
            if (senTvTit == null) {
                break missingId;
            }

            id = R.id.sen_v_click;
            View senVClick = ViewBindings.findChildViewById(rootView, id);
            if (senVClick == null) {
                break missingId;
            }

            // The order of arguments must match the constructor exactly; several views share
            // types, so swapping two of the same type compiles but binds the wrong view.
            return new ActivityLpmsb2SensorBinding((RelativeLayout) rootView, senCbX, senCbY, senCbZ, senGvData,
                    senIvBack, senIvChoose, senIvRecord, senIvSet, senLl, senRbAcc, senRbGyr, senRbLin, senRbMag, senRg,
                    senTit, senTvData, senTvInfo1, senTvInfo2, senTvRealtimeInfo, senTvRecord, senTvSensorInfo,
                    senTvTit, senVClick);
        }
        // Turns the numeric ID into its package:type/entry resource name. For example, if
        // everything up to sen_iv_back is found but sen_iv_choose is absent, the message names
        // id/sen_iv_choose.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it needs no throws clause and propagates out of bind and both inflate
        // methods to the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
