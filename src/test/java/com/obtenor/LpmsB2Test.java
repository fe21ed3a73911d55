/*
 * Exercises the LPMS-B2 sensor flow against LpmsB2Device, whose Radio and Link shadows are
 * installed through @Config: scanning and connecting in DeviceActivity, streaming in
 * LpmsB2SensorActivity, sending settings, recording and uploading, and Bluetooth and permission
 * edge cases. setUp creates the sensor service and registers its binder with the shadow
 * application, so each activity's bindService reaches this one service instance, which the tests
 * query directly for connection counts and data. scanned() waits for the listed device;
 * sensorScreen() connects through the first row's checkbox and follows the next button into the
 * sensor screen. tearDown unregisters the screens from EventBus, disconnects all sensors, stops
 * the device and destroys the service.
 */
package com.obtenor;

import static com.obtenor.TestSupport.server;
import static com.obtenor.TestSupport.waitFor;
import static com.obtenor.stub.LpmsB2Device.ACC;
import static com.obtenor.stub.LpmsB2Device.PRESSURE;
import static com.obtenor.stub.LpmsB2Device.TEMPERATURE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jjoe64.graphview.GraphView;
import com.obtenor.bean.DataSet;
import com.obtenor.sensor.LpmsB2SensorData;
import com.obtenor.service.LpmsB2SensorService;
import com.obtenor.stub.LpmsB2Device;
import com.obtenor.util.FileUtil;
import com.obtenor.util.SharedPreferencesUtil;
import com.obtenor.view.activity.DeviceActivity;
import com.obtenor.view.activity.LpmsB2SensorActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** LPMS-B2 jobs: scan and connect, stream, configure, record and upload, against the device stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LpmsB2Device.Radio.class, LpmsB2Device.Link.class})
public class LpmsB2Test {

    // Address of the main device. Tests use it to read the saved name and to look up per-sensor
    // data in the service.
    private static final String ADDRESS = "00:04:3E:6F:37:A1";
    private final Application app = RuntimeEnvironment.getApplication();
    private LpmsB2Device device;
    // Every DeviceActivity a test builds is added here, so tearDown can unregister it from
    // EventBus.
    private final List<DeviceActivity> screens = new ArrayList<>();
    private ServiceController<LpmsB2SensorService> service;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Bluetooth starts enabled; the Bluetooth-off tests turn it off themselves.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The device is created before any activity, so the scan that runs on setup can find it.
        device = new LpmsB2Device("LPMS-B2 37A1", ADDRESS);
        // What Android does for bindService: the service is created and its binder handed over.
        service = Robolectric.buildService(LpmsB2SensorService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LpmsB2SensorService.class), service.get().onBind(null));
    }

    @After
    public void tearDown() {
        // the screens are never destroyed here, so they stay EventBus subscribers
        for (DeviceActivity a : screens) EventBus.getDefault().unregister(a);
        // Sensors are disconnected before the device stops and the service is destroyed.
        service.get().disconnectAllSensor();
        device.stop();
        service.destroy();
    }

    /** DeviceActivity with the discovered stand-in listed. */
    private DeviceActivity scanned() {
        // Scanning starts during setup. The wait needs exactly one listed device, so the
        // two-sensor test builds its own screen.
        DeviceActivity a = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        screens.add(a);
        RecyclerView rv = a.findViewById(R.id.dev_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        return a;
    }

    private static void layOut(RecyclerView rv) {
        // Measures and lays out the list at a fixed 1080x1920, so getChildAt returns row views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    private CheckBox checkBox(DeviceActivity a) {
        return checkBox(a, 0);
    }

    private CheckBox checkBox(DeviceActivity a, int row) {
        RecyclerView rv = a.findViewById(R.id.dev_rv);
        // The list is laid out again on each call, so the row reflects the adapter's current
        // state, including the checkbox after a connect or disconnect.
        layOut(rv);
        return rv.getChildAt(row).findViewById(R.id.item_device_cb_choose);
    }

    private static String latestDialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    /** Connected through DeviceActivity, then "next" opens LpmsB2SensorActivity. */
    private ActivityController<LpmsB2SensorActivity> sensorScreen() {
        DeviceActivity a = scanned();
        checkBox(a).performClick();
        // Waits on the service's connected count rather than the checkbox, because the next button
        // reads the service.
        waitFor(() -> service.get().getConnectedSensorsSize() == 1);
        a.findViewById(R.id.dev_btn_next).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Robolectric records the started intent without launching it, so the sensor screen is
        // built from that intent here.
        ActivityController<LpmsB2SensorActivity> c = Robolectric.buildActivity(LpmsB2SensorActivity.class, next).setup();
        // Once the info text contains "IMU ID", the sensor's configuration has been shown.
        waitFor(() -> shown(c.get()).contains("IMU ID"));
        return c;
    }

    private static String shown(LpmsB2SensorActivity a) {
        // Joins both info views, then a newline, then the data view, so one regex search covers
        // every label.
        return ((TextView) a.findViewById(R.id.sen_tv_info1)).getText().toString()
                + ((TextView) a.findViewById(R.id.sen_tv_info2)).getText() + "\n"
                + ((TextView) a.findViewById(R.id.sen_tv_data)).getText();
    }

    private static float shownValue(String text, String label, int index) {
        // Finds the label, a full-width colon, then digits, signs, dots, commas and spaces, and
        // returns the index-th comma-separated entry. "label：0.1, -9.8, 0.0" with index 1 gives
        // -9.8.
        Matcher m = Pattern.compile(label + "：([-0-9., ]+)").matcher(text);
        assertTrue(label + " in " + text, m.find());
        return Float.parseFloat(m.group(1).split(",")[index].trim());
    }

    /** The acceleration, pressure and temperature shown are the stand-in's values at the shown timestamp. */
    private static void assertShowsDeviceValues(String text, int transmit) {
        float t = shownValue(text, "时间戳", 0);
        for (int axis = 0; axis < 3; axis++) {
            // Values are compared with the device's signal at the shown timestamp. A channel left
            // out of the transmit mask must show 0. The tolerance is 0.002 for acceleration and
            // 0.01 for pressure and temperature.
            float expected = (transmit & ACC) != 0 ? LpmsB2Device.signal(ACC, axis, t) : 0f;
            assertEquals(text, expected, shownValue(text, "加速度", axis), 0.002f);
        }
        assertEquals(text, (transmit & PRESSURE) != 0 ? LpmsB2Device.signal(PRESSURE, 0, t) : 0f,
                shownValue(text, "气压", 0), 0.01f);
        assertEquals(text, (transmit & TEMPERATURE) != 0 ? LpmsB2Device.signal(TEMPERATURE, 0, t) : 0f,
                shownValue(text, "温度", 0), 0.01f);
    }

    @Test
    public void scanListsSensorConnectsItAndBackDisconnectsAll() {
        DeviceActivity a = scanned();
        RecyclerView rv = a.findViewById(R.id.dev_rv);
        layOut(rv);
        TextView name = rv.getChildAt(0).findViewById(R.id.item_device_tv_name);
        assertEquals("LPMS-B2 37A1", name.getText().toString());

        checkBox(a).performClick();
        // Connecting shows a dialog with the connected count, saves the device name under its
        // address, and sends a GET_CONFIG command.
        waitFor(() -> "当前已连接1个设备".equals(latestDialogMessage()));
        assertTrue(checkBox(a).isChecked());
        assertEquals("LPMS-B2 37A1", SharedPreferencesUtil.getLpmsb2SensorName(app, ADDRESS));
        assertTrue(device.commands().stream().anyMatch(c -> c[0] == LpmsB2Device.GET_CONFIG));

        // a new scan keeps the connected sensor
        ShadowToast.reset();
        a.findViewById(R.id.dev_iv_scan).performClick();
        waitFor(() -> ShadowToast.showedToast("扫描完成"));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(checkBox(a).isChecked());

        a.onBackPressed();
        // Back asks for confirmation. Confirming disconnects every sensor and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_btn_confirm).performClick();
        assertEquals(0, service.get().getConnectedSensorsSize());
        assertTrue(a.isFinishing());
    }

    @Test
    public void streamsDeviceValuesAndGraphAgainAfterResume() {
        ActivityController<LpmsB2SensorActivity> c = sensorScreen();
        LpmsB2SensorActivity a = c.get();
        assertEquals("LPMS-B2 37A1", ((TextView) a.findViewById(R.id.sen_tv_tit)).getText().toString());
        waitFor(() -> shown(a).contains("加速度") && shownValue(shown(a), "时间戳", 0) > 0);
        String text = shown(a);
        // The frequency, IMU id and battery level shown come from what the device reports after
        // connecting.
        assertTrue(text, text.contains("频率：100 Hz") && text.contains("IMU ID：1") && text.contains("电量：87.5%"));
        assertShowsDeviceValues(text, device.transmit());

        a.findViewById(R.id.sen_rb_acc).performClick();
        GraphView graph = a.findViewById(R.id.sen_gv_data);
        // The acceleration tab draws three series, and the wait needs the first one to hold
        // points.
        waitFor(() -> graph.getSeries().size() == 3 && !graph.getSeries().get(0).isEmpty());

        // pick the sensor shown: the graph starts again with its data
        a.findViewById(R.id.sen_iv_choose).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_rv);
        layOut(list);
        // Picking the first sensor closes the selection dialog, and the graph fills again.
        list.getChildAt(0).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> graph.getSeries().size() == 3 && !graph.getSeries().get(0).isEmpty());

        // leaving the screen and coming back reads on
        c.pause().stop().restart().start().resume();
        String before = shown(a);
        waitFor(() -> !shown(a).equals(before));
        assertShowsDeviceValues(shown(a), device.transmit());
    }

    @Test
    public void settingsAreSentAndStreamFollowsThem() {
        LpmsB2SensorActivity a = sensorScreen().get();

        settingDialog(a, 1); // stream frequency
        AlertDialog freq = ShadowAlertDialog.getLatestAlertDialog();
        // setItemChecked only marks the row. The positive button then sends the checked frequency.
        freq.getListView().setItemChecked(1, true); // 10 Hz
        click(freq);
        assertEquals(10, device.frequency());

        settingDialog(a, 6); // transmit data: acc, pressure, temperature
        AlertDialog data = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < 10; i++) { // taps the rows whose state changes
            if (data.getListView().isItemChecked(i) != (i == 0 || i == 7 || i == 9)) {
                // performItemClick goes through the list's click handling, so the dialog's
                // multi-choice state follows each tap.
                data.getListView().performItemClick(null, i, i);
            }
        }
        click(data);
        int sent = ACC | PRESSURE | TEMPERATURE;
        assertEquals(sent, device.transmit());

        settingDialog(a, 3); // gyro range 500 dps
        AlertDialog gyr = ShadowAlertDialog.getLatestAlertDialog();
        gyr.getListView().setItemChecked(2, true);
        click(gyr);

        // Each recorded command is an array with the command id first and its value second.
        assertTrue(device.commands().stream().anyMatch(c -> c[0] == LpmsB2Device.SET_STREAM_FREQ && c[1] == 10));
        assertTrue(device.commands().stream().anyMatch(c -> c[0] == LpmsB2Device.SET_TRANSMIT_DATA && c[1] == sent));
        assertTrue(device.commands().stream().anyMatch(c -> c[0] == LpmsB2Device.SET_GYR_RANGE && c[1] == 500));
        // The wait ends only when the shown info reflects the new frequency and gyro range, and
        // pressure, now transmitted, reads non-zero.
        waitFor(() -> shown(a).contains("频率：10 Hz") && shown(a).contains("陀螺仪量程：500 dps")
                && shownValue(shown(a), "气压", 0) != 0f);
        assertShowsDeviceValues(shown(a), sent);
    }

    @Test
    public void setWithNoRowPickedSendsNothingWhenTheFrequencyIsNotListed() {
        LpmsB2SensorActivity a = sensorScreen().get();
        service.get().disconnectAllSensor(); // the sensor's frequency is no longer known (-1)
        settingDialog(a, 1);
        // The positive button is pressed with no row picked.
        click(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(device.commands().stream().anyMatch(c -> c[0] == LpmsB2Device.SET_STREAM_FREQ));
    }

    private static void click(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the click before the test asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void settingDialog(LpmsB2SensorActivity a, int item) {
        a.findViewById(R.id.sen_iv_set).performClick();
        // The settings icon opens a list dialog. clickOnItem picks the numbered setting, and
        // idling lets its own dialog appear.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void recordsAndUploadsDataSetTheServerHolds() throws Exception {
        String phone = "13900005501";
        // Logging in before the sensor screen makes the upload belong to this phone's user.
        TestSupport.loggedIn(phone);
        LpmsB2SensorActivity a = sensorScreen().get();

        int before = device.framesSent(); // the device streams from the connect on
        a.findViewById(R.id.sen_v_click).performClick(); // start recording
        // Starting a recording sends SET_TIMESTAMP with value 0.
        assertTrue(device.commands().stream().anyMatch(c -> c[0] == LpmsB2Device.SET_TIMESTAMP && c[1] == 0));
        // Recording continues until the device has sent more than 40 further frames.
        waitFor(() -> device.framesSent() > before + 40);
        a.findViewById(R.id.sen_v_click).performClick(); // stop: the naming dialog opens

        // The recording is read from the temporary data set file while the naming dialog is still
        // open.
        DataSet<LpmsB2SensorData> recorded = FileUtil.getTempDataSet(app, "x");
        int frames = recorded.getContent().size();
        assertTrue(frames > 3);
        LpmsB2SensorData last = recorded.getContent().get(frames - 1);
        assertEquals("lpmsb2", recorded.getInfo().getType());
        // The last frame's acceleration matches the device signal at that frame's own timestamp.
        assertEquals(LpmsB2Device.signal(ACC, 2, last.timestamp), last.acc[2], 1e-5f);
        assertEquals(LpmsB2Device.BATTERY_LEVEL, last.batteryLevel, 0f);

        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.dialog_hint_et_con)).setText("bridge-deck");
        naming.findViewById(R.id.dialog_input_btn_confirm).performClick();
        // Confirming a name uploads the recording. The server's copy must keep the frame count and
        // the last frame's values.
        waitFor(() -> server().dataSets(phone).length() == 1);

        JSONObject held = server().dataSets(phone).getJSONObject(0);
        assertEquals("bridge-deck", held.getJSONObject("info").getString("name"));
        assertEquals("lpmsb2", held.getJSONObject("info").getString("type"));
        JSONArray content = held.getJSONArray("content");
        assertEquals(frames, content.length());
        JSONObject frame = content.getJSONObject(frames - 1);
        assertEquals(last.frameNumber, frame.getInt("frameNumber"));
        assertEquals(last.acc[2], frame.getJSONArray("acc").getDouble(2), 1e-5);
        // After this upload, the server's collectLpmsTrial count for the user is 9.
        assertEquals(9, server().user(phone).getInt("collectLpmsTrial"));
        // The temporary file is removed once the upload is done.
        waitFor(() -> !FileUtil.isDataSetTempFileExists(app));
    }

    @Test
    public void discardLeavesNoRecordingForTheNextStart() {
        LpmsB2SensorActivity a = sensorScreen().get();
        int before = device.framesSent(); // the device streams from the connect on
        a.findViewById(R.id.sen_v_click).performClick(); // start recording
        waitFor(() -> device.framesSent() > before + 10);
        a.findViewById(R.id.sen_v_click).performClick(); // stop: the naming dialog opens
        assertTrue(FileUtil.isDataSetTempFileExists(app));

        // Cancelling the naming dialog opens a confirmation hint. Confirming it deletes the
        // temporary recording.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_btn_confirm).performClick();
        assertFalse(FileUtil.isDataSetTempFileExists(app));
    }

    @Test
    public void twoSensorsStreamAtOnceAndOneReconnectsAfterADisconnect() {
        String address2 = "00:04:3E:6F:37:B2";
        // The second device exists only for this test and is stopped in finally, so later tests
        // scan a single device.
        LpmsB2Device second = new LpmsB2Device("LPMS-B2 37B2", address2);
        try {
            DeviceActivity a = Robolectric.buildActivity(DeviceActivity.class).setup().get();
            screens.add(a);
            RecyclerView rv = a.findViewById(R.id.dev_rv);
            waitFor(() -> rv.getAdapter().getItemCount() == 2);
            checkBox(a, 0).performClick();
            waitFor(() -> service.get().getConnectedSensorsSize() == 1);
            checkBox(a, 1).performClick();
            waitFor(() -> service.get().getConnectedSensorsSize() == 2);
            // Both sensors must have data in the service at the same time.
            waitFor(() -> service.get().getData(ADDRESS) != null && service.get().getData(address2) != null);

            // Tapping the second row again disconnects it, and the next tap reconnects it. Its
            // data must come back.
            checkBox(a, 1).performClick(); // disconnect, then connect again
            waitFor(() -> service.get().getConnectedSensorsSize() == 1);
            checkBox(a, 1).performClick();
            waitFor(() -> service.get().getConnectedSensorsSize() == 2);
            service.get().getData(address2);
            waitFor(() -> service.get().getData(address2) != null);
        } finally {
            second.stop();
        }
    }

    @Test
    public void nextNeedsAConnectedSensorAndTheSensorScreenSaysSo() {
        DeviceActivity a = scanned();
        a.findViewById(R.id.dev_btn_next).performClick();
        // Next without a connection shows a dialog and starts no activity.
        waitFor(() -> "当前尚未连接设备".equals(latestDialogMessage()));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Opening the sensor screen with no sensor connected reports that no device is connected.
        Robolectric.buildActivity(LpmsB2SensorActivity.class).setup();
        waitFor(() -> "当前没有设备连接".equals(latestDialogMessage()));
    }

    @Test
    public void bluetoothOffAsksToEnableItOnlyOnceTheConnectPermissionIsGranted() {
        String[] bt = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        shadowOf(app).denyPermissions(bt);
        // With both Bluetooth permissions denied and Bluetooth off, the screen must not yet start
        // the enable request.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DeviceActivity a = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        screens.add(a);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertTrue(started == null || !BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(started.getAction()));

        shadowOf(app).grantPermissions(bt);
        // The permission result is delivered by hand. Only after the grant does the enable request
        // start.
        a.onRequestPermissionsResult(0x2, bt, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void leavingAfterBluetoothWasNotTurnedOnClosesTheScreen() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ActivityController<DeviceActivity> c = Robolectric.buildActivity(DeviceActivity.class).setup();
        DeviceActivity a = c.get();
        // The enable request is answered with RESULT_CANCELED, which makes the screen report that
        // Bluetooth did not turn on.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        waitFor(() -> "蓝牙未成功开启".equals(latestDialogMessage()));
        a.findViewById(R.id.dev_iv_scan).performClick();
        a.findViewById(R.id.dev_btn_next).performClick();
        // After that, scanning and next still respond, and next reports that no device is
        // connected.
        waitFor(() -> "当前尚未连接设备".equals(latestDialogMessage()));

        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_btn_confirm).performClick();
        assertTrue(a.isFinishing());
        // This screen is not added to screens. Destroying it must unregister it from EventBus.
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(a));
    }

    @Test
    public void failedConnectionIsReportedAndLeavesSensorUnconnected() throws Exception {
        // The device refuses connections, so the connect reports a failure, the service holds no
        // sensor and the checkbox stays unchecked.
        device.refuseConnections();
        DeviceActivity a = scanned();
        checkBox(a).performClick();
        waitFor(() -> latestDialogMessage() != null && latestDialogMessage().startsWith("连接失败"));
        assertEquals(0, service.get().getConnectedSensorsSize());
        assertFalse(checkBox(a).isChecked());
    }
}
