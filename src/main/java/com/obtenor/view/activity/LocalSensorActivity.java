/*
 * Shows live readings from the phone's own sensors. Each LocalSensorData sample is written out as
 * text and, for the chosen quantity, appended to the graph as three series. LocalSensorPresenter
 * owns the service: the activity binds on every resume, stops reading and unbinds on stop, and
 * stops the service on destroy. The settings button offers resetting the time-axis origin and
 * choosing the streaming rate.
 */
package com.obtenor.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.jjoe64.graphview.series.DataPoint;
import com.obtenor.R;
import com.obtenor.presenter.LocalSensorPresenter;
import com.obtenor.sensor.LocalSensorData;
import com.obtenor.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 手机自带传感器界面，对应R.layout.activity_local_sensor
 */
public class LocalSensorActivity extends SensorActivity<LocalSensorPresenter, LocalSensorData> {
    /**
     * 图表时间轴的零点；由 LocalSensor.resetTimestamp 在其为 0 时设置
     */
    public static long firstTimestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sen_tv_tit.setText(getSensorName());
        sen_iv_set.setOnClickListener(view ->
                showSettingDialog(0, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            presenter.resetTimestamp();
                            break;
                        case 1:
                            settingsSetStreamFreq();
                            break;
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop 时已解绑，每次回到界面都重新绑定
        presenter.startOrBindToService();
    }

    @Override
    protected void onStop() {
        // Reading is stopped first, while the binding to the service still exists.
        presenter.stopReadingData();
        presenter.unbindFromService();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 断开手机传感器并停止服务
        presenter.stopService();
        super.onDestroy();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_local_sensor;
    }

    @Override
    protected LocalSensorPresenter genPresenter() {
        return new LocalSensorPresenter(this);
    }

    @Override
    String getSensorName() {
        return "手机传感器";
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    void setInfoLayoutData(LocalSensorData data) {
        // The pattern joins hours, minutes, seconds and milliseconds with colons, and a new
        // formatter is built for every sample.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        // The arguments follow the resource's placeholders in order: local time, sensor timestamp,
        // acceleration, gyroscope, magnetic field, the four quaternion parts, then linear
        // acceleration.
        sen_tv_data.setText(getString(R.string.ui_local_sensor_data, format.format(new Date(data.localtime)), data.timestamp,
                data.acc[0], data.acc[1], data.acc[2], data.gyr[0], data.gyr[1], data.gyr[2],
                data.mag[0], data.mag[1], data.mag[2], data.quat[0], data.quat[1], data.quat[2], data.quat[3],
                data.linAcc[0], data.linAcc[1], data.linAcc[2]));
        sen_tv_info1.setText(getString(R.string.ui_local_sensor_info, presenter.getStreamFreq()));
    }

    @Override
    void setImageLayoutData(LocalSensorData data) {
        // isDrawing and switchTime are inherited; a sample not newer than switchTime is not
        // plotted.
        if (isDrawing && data.localtime > switchTime) {
            // If dataSelect matches none of the four buttons, three zeros are plotted.
            float[] curData = new float[3];
            if (dataSelect == R.id.sen_rb_acc) {
                curData = data.acc;
            } else if (dataSelect == R.id.sen_rb_mag) {
                curData = data.mag;
            } else if (dataSelect == R.id.sen_rb_gyr) {
                curData = data.gyr;
            } else if (dataSelect == R.id.sen_rb_lin) {
                curData = data.linAcc;
            }
            // Milliseconds since firstTimestamp become seconds: a sample 2500 ms after the origin
            // is drawn at x = 2.5.
            double x = (data.localtime - firstTimestamp) / 1e3f;
            // appendData scrolls to the newest point and keeps at most 50 points in each series.
            mSeries1.appendData(new DataPoint(x, curData[0]), true, 50);
            mSeries2.appendData(new DataPoint(x, curData[1]), true, 50);
            mSeries3.appendData(new DataPoint(x, curData[2]), true, 50);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.sen_rb_acc || id == R.id.sen_rb_mag || id == R.id.sen_rb_gyr || id == R.id.sen_rb_lin) {
            // Only the newly checked button acts, so changing the quantity clears and redraws the
            // graph once.
            if (isChecked) {
                dataSelect = id;
                removeGraph();
                drawGraph();
            }
        } else if (id == R.id.sen_cb_x) {
            // The x, y and z boxes each show or hide one series without clearing its data.
            if (isChecked) sen_gv_data.addSeries(mSeries1);
            else sen_gv_data.removeSeries(mSeries1);
        } else if (id == R.id.sen_cb_y) {
            if (isChecked) sen_gv_data.addSeries(mSeries2);
            else sen_gv_data.removeSeries(mSeries2);
        } else if (id == R.id.sen_cb_z) {
            if (isChecked) sen_gv_data.addSeries(mSeries3);
            else sen_gv_data.removeSeries(mSeries3);
        }
    }

    /**
     * 新频率在下次连接传感器时生效
     */
    private void settingsSetStreamFreq() {
        // The rate can only be read and set while the presenter is bound.
        if (!presenter.isBound()) {
            ToastUtil.show("Service not started");
            return;
        }
        int[] freqs = {5, 10, 25, 50, 100, 200, 400};
        CharSequence[] freqDisplay = {"5Hz", "10Hz", "25Hz", "50Hz", "100Hz", "200Hz", "400Hz"};
        // selIdx starts one past the last entry and moves to the entry equal to the current rate,
        // so a rate of 50 selects index 3.
        int selIdx = freqs.length;
        for (int i = 0; i < freqs.length; i++) {
            if (presenter.getStreamFreq() == freqs[i]) {
                selIdx = i;
            }
        }
        // The new rate is read from the list's checked row when Set is pressed, not when a row is
        // tapped.
        new AlertDialog.Builder(this)
                .setTitle("Select Streaming Frequency: ")
                .setCancelable(false)
                .setSingleChoiceItems(freqDisplay, selIdx, null)
                .setPositiveButton("Set", (dialog, which) ->
                        presenter.setStreamFreq(freqs[((AlertDialog) dialog).getListView().getCheckedItemPosition()]))
                .setNegativeButton("Cancel", null)
                .create().show();
    }
}
