/*
 * Shows live readings from an LPMS-B2 sensor and lets the user change its settings, all through an
 * LpmsB2SensorPresenter. Each LpmsB2SensorData sample reaches two overrides of the base activity.
 * setInfoLayoutData writes every field as text. setImageLayoutData plots three axes of the
 * quantity chosen by radio button, with time measured from firstTimestamp. Drawing depends on the
 * inherited isDrawing, switchTime and dataSelect fields, and DrawingPauseDialog toggles isDrawing.
 * The presenter binds to its service in onResume and unbinds in onStop, and each settings dialog
 * except the timestamp reset refuses to open unless presenter.isBound() is true.
 */
package com.obtenor.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jjoe64.graphview.series.DataPoint;
import com.obtenor.R;
import com.obtenor.adapter.LpmsB2SensorSelectAdapter;
import com.obtenor.bean.LpmsB2SensorSelect;
import com.obtenor.presenter.LpmsB2SensorPresenter;
import com.obtenor.sensor.LpmsB2SensorData;
import com.obtenor.util.LogUtil;
import com.obtenor.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LpmsB2SensorActivity extends SensorActivity<LpmsB2SensorPresenter, LpmsB2SensorData> {
    /**
     * Built in initView over lpmsB2SensorSelectList. refreshSensorSelectList changes that list in
     * place, so the adapter and this field keep pointing at the same instance.
     */
    private LpmsB2SensorSelectAdapter adapter;
    private List<LpmsB2SensorSelect> lpmsB2SensorSelectList = new ArrayList<>();
    /**
     * Wall-clock milliseconds taken in initData and used as the graph's time origin. It is static,
     * so every instance shares it and each new activity overwrites it.
     */
    public static long firstTimestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chooser icon and the title both open the same sensor picker.
        findViewById(R.id.sen_iv_choose).setOnClickListener(view -> showSensorDialog());
        sen_tv_tit.setText("LPMS-B2传感器");
        sen_tv_tit.setOnClickListener(view -> showSensorDialog());
        // Item 0 resets the timestamp right away with no bound check. Every other item opens a
        // dialog, and those dialogs check the binding themselves.
        sen_iv_set.setOnClickListener(view ->
                showSettingDialog(1,
                        (dialog, which) -> {
                            // which is the position of the tapped menu item. A position with no
                            // case does nothing.
                            switch (which) {
                                case 0:
                                    presenter.resetTimestamp();
                                    break;
                                case 1:
                                    settingsSetStreamFreq();
                                    break;
                                case 2:
                                    settingsSetImuId();
                                    break;
                                case 3:
                                    settingsSetGyroRange();
                                    break;
                                case 4:
                                    settingsSetAccRange();
                                    break;
                                case 5:
                                    settingsSetMagRange();
                                    break;
                                case 6:
                                    settingsSetTransmitData();
                                    break;
                                case 7:
                                    settingsSetFilterMode();
                                    break;
                                case 8:
                                    settingsSetOrientationOffset();
                                    break;
                            }
                        }
                )
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding happens in onResume, not onCreate, so the service is bound again each time the
        // activity comes back after onStop has unbound it.
        presenter.startOrBindToService();
    }

    @Override
    protected void onStop() {
        // Reading is stopped while the service is still bound, and only then is the binding
        // released, before super.onStop runs.
        presenter.stopReadingData();
        presenter.unbindFromService();
        super.onStop();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_lpmsb2_sensor;
    }

    @Override
    protected boolean initView() {
        // The adapter starts over an empty list, which fills only when refreshSensorSelectList
        // runs.
        adapter = new LpmsB2SensorSelectAdapter(R.layout.item_lpmsb2_sensor_select, this, lpmsB2SensorSelectList);
        return true;
    }

    @Override
    protected boolean initData() {
        // Graph X values count seconds from this moment. For example, a sample with localtime 2500
        // ms later plots at x = 2.5.
        firstTimestamp = System.currentTimeMillis();
        return true;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    void setInfoLayoutData(LpmsB2SensorData data) {
        // The pattern puts milliseconds after a colon, not a dot.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        // The arguments must follow the placeholder order of ui_lpmsb2_sensor_data. quat passes
        // four components, and each other vector passes three.
        sen_tv_data.setText(getString(R.string.ui_lpmsb2_sensor_data, format.format(new Date(data.localtime)), data.timestamp, data.batteryLevel, data.chargingStatus, data.temperature, data.pressure, data.altitude, data.quat[0], data.quat[1], data.quat[2], data.quat[3], data.angVel[0], data.angVel[1], data.angVel[2], data.euler[0], data.euler[1], data.euler[2], data.acc[0], data.acc[1], data.acc[2], data.mag[0], data.mag[1], data.mag[2], data.gyr[0], data.gyr[1], data.gyr[2], data.linAcc[0], data.linAcc[1], data.linAcc[2]));
        sen_tv_info1.setText(getString(R.string.ui_lpmsb2_sensor_info1, presenter.getImuId(), presenter.getGyroRange(), presenter.getMagRange()));
        // Appending "" turns the filter mode into a String before it reaches the format, while the
        // other values go in as numbers.
        sen_tv_info2.setText(getString(R.string.ui_lpmsb2_sensor_info2, presenter.getStreamFreq(), presenter.getAccRange(), presenter.getFilterMode() + ""));
    }

    @Override
    void setImageLayoutData(LpmsB2SensorData data) {
        // Samples with localtime at or before switchTime are never plotted, and nothing is drawn
        // while isDrawing is false, which holds while DrawingPauseDialog is open.
        if (isDrawing && data.localtime > switchTime) {
            // Counts plotted samples only. The X coordinate itself comes from localtime.
            graph2LastXValue += 1d;
            float[] curData = new float[3];
            // Copies the three components of the checked quantity. If none of the four radio ids
            // matches, curData keeps its zeros and zeros get plotted.
            if (dataSelect == R.id.sen_rb_acc) {
                for (int i = 0; i < 3; i++) {
                    curData[i] = data.acc[i];
                }
            } else if (dataSelect == R.id.sen_rb_mag) {
                for (int i = 0; i < 3; i++) {
                    curData[i] = data.mag[i];
                }
            } else if (dataSelect == R.id.sen_rb_gyr) {
                for (int i = 0; i < 3; i++) {
                    curData[i] = data.gyr[i];
                }
            } else if (dataSelect == R.id.sen_rb_lin) {
                for (int i = 0; i < 3; i++) {
                    curData[i] = data.linAcc[i];
                }
            }
            // appendData(..., true, 50) scrolls the view to the newest point and keeps at most 50
            // points per series. At a 50 Hz stream that shows about one second of data.
            mSeries1.appendData(new DataPoint((data.localtime - firstTimestamp) / 1e3f, curData[0]), true, 50);
            mSeries2.appendData(new DataPoint((data.localtime - firstTimestamp) / 1e3f, curData[1]), true, 50);
            mSeries3.appendData(new DataPoint((data.localtime - firstTimestamp) / 1e3f, curData[2]), true, 50);
        }
    }

    @Override
    protected LpmsB2SensorPresenter genPresenter() {
        return new LpmsB2SensorPresenter(this);
    }

    @Override
    String getSensorName() {
        return "LPMS-B2 传感器";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking a radio button also unchecks the previous one, which fires this callback with
        // isChecked false. Only the true call acts, so the graph is rebuilt once for the new
        // quantity.
        if (buttonView.getId() == R.id.sen_rb_acc || buttonView.getId() == R.id.sen_rb_mag || buttonView.getId() == R.id.sen_rb_gyr || buttonView.getId() == R.id.sen_rb_lin) {
            if (isChecked) {
                dataSelect = buttonView.getId();
                removeGraph();
                drawGraph();
            }
        } else if (buttonView.getId() == R.id.sen_cb_x) {
            if (isChecked) {
                sen_gv_data.addSeries(mSeries1);
            } else {
                sen_gv_data.removeSeries(mSeries1);
            }
        } else if (buttonView.getId() == R.id.sen_cb_y) {
            if (isChecked) {
                sen_gv_data.addSeries(mSeries2);
            } else {
                sen_gv_data.removeSeries(mSeries2);
            }
        } else if (buttonView.getId() == R.id.sen_cb_z) {
            if (isChecked) {
                sen_gv_data.addSeries(mSeries3);
            } else {
                //移除数据(很方便)
                sen_gv_data.removeSeries(mSeries3);
            }
        }
    }

    /**
     * Plotting stops while the dialog is open. Tapping outside cancels the dialog, and a Dialog
     * cancel goes through dismiss, so drawing also resumes on that path.
     */
    private class DrawingPauseDialog extends Dialog {
        public DrawingPauseDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        public void show() {
            super.show();
            isDrawing = false;
        }

        @Override
        public void dismiss() {
            super.dismiss();
            isDrawing = true;
        }
    }

    /**
     * Reuses the shared adapter and sets its item listener again on every call, so the latest
     * dialog instance is the one dismissed.
     */
    private void showSensorDialog() {
        DrawingPauseDialog dialog = new DrawingPauseDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = view.findViewById(R.id.dialog_select_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The presenter switches first, then the list and title are refreshed. Dismissing the
        // dialog turns drawing back on.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            presenter.switchSensorInfo(position);
            refreshSensorSelectList();
            ToastUtil.show("切换中");
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Posts to the UI thread, so callers on other threads can use it. It clears and refills the
     * existing list and does not replace it, which keeps the adapter's reference valid.
     */
    public void refreshSensorSelectList() {
        runOnUiThread(() -> {
            sen_tv_tit.setText(presenter.getCurName());
            lpmsB2SensorSelectList.clear();
            lpmsB2SensorSelectList.addAll(presenter.getSensorSelectList());
            adapter.notifyDataSetChanged();
        });
    }

    private void settingsSetImuId() {
        // This guard repeats in every settings dialog, so none of them opens unless the presenter
        // is bound.
        if (!presenter.isBound()) {
            ToastUtil.show("Service not started");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Set Imu ID: ");
        builder.setCancelable(false);

        NumberPicker numberPicker = new NumberPicker(this);
        // The picker runs from 1 to 20, or up to the current ID if that is larger. A current ID of
        // 25 gives a range of 1 to 25, so the current value can still be shown.
        int maxValue = 20;
        if (maxValue < presenter.getImuId()) {
            maxValue = presenter.getImuId();
        }
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setValue(presenter.getImuId());

        builder.setPositiveButton("Set", (dialog, which) -> {
            try {
                int id = numberPicker.getValue();
                LogUtil.d("ts: " + id);
                presenter.setImuId(id);
            } catch (NumberFormatException e) {
                System.out.println("Could not parse " + e);
            }
        });
        builder.setNegativeButton("Cancel", null);

        builder.setView(numberPicker);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    private void settingsSetStreamFreq() {
        if (!presenter.isBound()) {
            ToastUtil.show("Service not started");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Streaming Frequency: ");
        builder.setCancelable(false);

        // freqs and freqDisplay are parallel arrays, so the same index names the value and its
        // label.
        int freqs[] = {5, 10, 25, 50, 100, 200, 400};
        CharSequence freqDisplay[] = {"5Hz", "10Hz", "25Hz", "50Hz", "100Hz", "200Hz", "400Hz"};

        // Finds the row of the current frequency, for example 100 at index 4. If there is no
        // match, selIdx stays at -1 and no row starts checked.
        int selIdx = -1;
        int streamFreq = presenter.getStreamFreq();
        for (int i = 0; i < 7; i++) {
            if (streamFreq == freqs[i]) {
                selIdx = i;
                break;
            }
        }

        // The single-choice listener is null, so a selection is only read when Set is pressed.
        builder.setSingleChoiceItems(freqDisplay, selIdx, null);

        builder.setPositiveButton("Set", (dialog, which) -> {
            AlertDialog d = (AlertDialog) dialog;
            // Reads the checked row from the dialog's list, which maps back to the value through
            // the parallel array.
            int selected = d.getListView().getCheckedItemPosition();
            if (selected < 0) return; // no row checked: nothing to set
            int value = freqs[selected];
            presenter.setStreamFreq(value);
        });
        builder.setNegativeButton("Cancel", null);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    private void settingsSetGyroRange() {
        if (!presenter.isBound()) {
            ToastUtil.show("Service not started");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Gyro Range: ");
        builder.setCancelable(false);

        // Parallel to rangeDisplay. A current range of 500 starts the dialog with index 2 checked.
        int ranges[] = {125, 245, 500, 1000, 2000};
        CharSequence rangeDisplay[] = {
                "125dps",
                "245dps",
                "500dps",
                "1000dps",
                "2000dps"
        };

        int selIdx = -1;
        int gyroRange = presenter.getGyroRange();
        for (int i = 0; i < 5; i++) {
            if (gyroRange == ranges[i]) {
                selIdx = i;
                break;
            }
        }

        builder.setSingleChoiceItems(rangeDisplay, selIdx, null);

        builder.setPositiveButton("Set", (dialog, which) -> {
            AlertDialog d = (AlertDialog) dialog;
            int selected = d.getListView().getCheckedItemPosition();
            if (selected < 0) return; // no row checked: nothing to set
            int value = ranges[selected];
            presenter.setGyroRange(value);
        });
        builder.setNegativeButton("Cancel", null);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    private void settingsSetAccRange() {
        if (!presenter.isBound()) {
            ToastUtil.show("Service not started");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Accelerometer Range: ");
        builder.setCancelable(false);

        // Parallel to rangeDisplay. A current range of 8 preselects index 2, and an unknown value
        // leaves no row checked.
        int ranges[] = {2, 4, 8, 16};
        CharSequence rangeDisplay[] = {"2G", "4G", "8G", "16G"};

        int selIdx = -1;
        int accRange = presenter.getAccRange();
        for (int i = 0; i < 4; i++) {
            if (accRange == ranges[i]) {
                selIdx = i;
                break;
            }
        }

        builder.setSingleChoiceItems(rangeDisplay, selIdx, null);

        builder.setPositiveButton("Set", (dialog, which) -> {
            AlertDialog d = (AlertDialog) dialog;
            int selected = d.getListView().getCheckedItemPosition();
            if (selected < 0) return; // no row checked: nothing to set
            int value = ranges[selected];
            presenter.setAccRange(value);
        });
        builder.setNegativeButton("Cancel", null);

        builder.create().show();

    }

    private void settingsSetMagRange() {
        if (!presenter.isBound()) {
            ToastUtil.show("Service not started");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Magnetometer Range: ");
        builder.setCancelable(false);

        // Parallel to rangeDisplay. A current range of 12 preselects index 2.
        int ranges[] = {4, 8, 12, 16};
        CharSequence rangeDisplay[] = {
                "4Gauss",
                "8Gauss",
                "12Gauss",
                "16Gauss"
        };

        int selIdx = -1;
        int magRange = presenter.getMagRange();
        for (int i = 0; i < 4; i++) {
            if (magRange == ranges[i]) {
                selIdx = i;
                break;
            }
        }

        builder.setSingleChoiceItems(rangeDisplay, selIdx, null);

        builder.setPositiveButton("Set", (dialog, which) -> {
            AlertDialog d = (AlertDialog) dialog;
            int selected = d.getListView().getCheckedItemPosition();
            if (selected < 0) return; // no row checked: nothing to set
            int value = ranges[selected];

            presenter.setMagRange(value);
        });
        builder.setNegativeButton("Cancel", null);

        builder.create().show();
    }

    private void settingsSetTransmitData() {
        if (!presenter.isBound()) {
            ToastUtil.show("Service not started");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Transmission Data: ");
        builder.setCancelable(false);

        // Row i of this list, dataSelected[i] and the bit tested with isItemChecked(i) all
        // describe the same data type. Adding or moving a row means changing all three together.
        String[] displayCString;
        List<String> display = new ArrayList<>();
        display.add("Accelerometer Data");
        display.add("Gyro Data");
        display.add("Magnetometer Data");
        display.add("Angular Velocity");
        display.add("Quaternion Data");
        display.add("Euler Angles");
        display.add("Linear Acceleration");
        display.add("Pressure Data");
        display.add("Altitude Data");
        display.add("Temperature Data");

        displayCString = display.toArray(new String[display.size()]);
        boolean dataSelected[] = new boolean[displayCString.length];

        // Each row starts checked or unchecked according to what the presenter reports as enabled.
        dataSelected[0] = presenter.isAccDataEnabled();
        dataSelected[1] = presenter.isGyroDataEnabled();
        dataSelected[2] = presenter.isMagDataEnabled();
        dataSelected[3] = presenter.isAngularVelDataEnable();
        dataSelected[4] = presenter.isQuaternionDataEnabled();
        dataSelected[5] = presenter.isEulerDataEnabled();
        dataSelected[6] = presenter.isLinAccDataEnabled();
        dataSelected[7] = presenter.isPressureDataEnabled();
        dataSelected[8] = presenter.isAltitudeDataEnabled();
        dataSelected[9] = presenter.isTemperatureDataEnabled();

        builder.setMultiChoiceItems(displayCString, dataSelected, null);

        builder.setPositiveButton("Set", (dialog, which) -> {
            AlertDialog d = (AlertDialog) dialog;
            ListView lv = d.getListView();

            // Sensor output-enable bits, one per checked data type
            int dataTransmission = 0;
            if (lv.isItemChecked(0)) {
                dataTransmission |= 0x800;
            }
            if (lv.isItemChecked(1)) {
                dataTransmission |= 0x1000;
            }
            if (lv.isItemChecked(2)) {
                dataTransmission |= 0x400;
            }
            if (lv.isItemChecked(3)) {
                dataTransmission |= 0x10000;
            }
            if (lv.isItemChecked(4)) {
                dataTransmission |= 0x40000;
            }
            if (lv.isItemChecked(5)) {
                dataTransmission |= 0x20000;
            }
            if (lv.isItemChecked(6)) {
                dataTransmission |= 0x200000;
            }
            if (lv.isItemChecked(7)) {
                dataTransmission |= 0x200;
            }
            if (lv.isItemChecked(8)) {
                dataTransmission |= 0x80000;
            }
            if (lv.isItemChecked(9)) {
                dataTransmission |= 0x2000;
            }

            presenter.setTransmissionData(dataTransmission);
        });
        builder.setNegativeButton("Cancel", null);

        builder.create().show();
    }

    private void settingsSetFilterMode() {
        if (!presenter.isBound()) {
            ToastUtil.show("Service not started");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Filter Mode: ");
        builder.setCancelable(false);

        CharSequence modeDisplay[] = {"Gyr Only", "Gyr+Acc (Kalman)", "Gyr+Acc+Mag (Kalman)", "Gyr+Acc (DCM)", "Gyr+Acc+Mag (DCM)"};

        // The presenter's filter mode is used as the row index. The checked position is later sent
        // back unchanged, so modes 0 to 4 match the rows in the order listed.
        builder.setSingleChoiceItems(modeDisplay, presenter.getFilterMode(), null);

        builder.setPositiveButton("Set", (dialog, which) -> {
            AlertDialog d = (AlertDialog) dialog;
            ListView lv = d.getListView();

            presenter.setFilterMode(lv.getCheckedItemPosition());
        });
        builder.setNegativeButton("Cancel", null);

        builder.create().show();

    }

    private void settingsSetOrientationOffset() {
        if (!presenter.isBound()) {
            ToastUtil.show("Service not started");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Orientation Offset: ");
        builder.setCancelable(false);

        CharSequence offsetDisplay[] = new CharSequence[]{"Object Reset", "Heading Reset", "Alignment Reset", "Reset Offset"};

        // Row 0 is checked by default. Rows 0 to 2 pass their position as the offset mode, and row
        // 3 calls resetOrientationOffset instead.
        builder.setSingleChoiceItems(offsetDisplay, 0, null);

        builder.setPositiveButton("Set", (dialog, which) -> {
            AlertDialog d = (AlertDialog) dialog;
            ListView lv = d.getListView();

            switch (lv.getCheckedItemPosition()) {
                case 0:
                    presenter.setOrientationOffset(0);
                    break;
                case 1:
                    presenter.setOrientationOffset(1);
                    break;
                case 2:
                    presenter.setOrientationOffset(2);
                    break;
                case 3:
                    presenter.resetOrientationOffset();
                    break;
            }
        });
        builder.setNegativeButton("Cancel", null);

        builder.create().show();
    }
}
