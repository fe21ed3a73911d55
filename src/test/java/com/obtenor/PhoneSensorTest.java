/*
 * Drives the phone-sensor recording path end to end under Robolectric. setUp registers five sensor
 * types with the shadow SensorManager, and openSensorScreen logs in and opens the sensor screen
 * from the first card. feed pushes one event per sensor to the listeners the screen registered,
 * and recordAndStop toggles recording so the naming dialog appears. Each test then names, discards
 * or abandons the recording and checks the data sets on the local test server, the tmpdata file in
 * the app's files directory, or the dialogs still showing. The server lives for the whole JVM, so
 * each test uses its own phone number to keep its data sets apart.
 */
package com.obtenor;

import static com.obtenor.TestSupport.server;
import static com.obtenor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenor.util.FileUtil;
import com.obtenor.view.activity.DeviceActivity;
import com.obtenor.view.activity.LocalSensorActivity;
import com.obtenor.view.activity.MainActivity;
import com.obtenor.view.dialog.HintDialog;
import com.obtenor.view.dialog.InputDialog;

import java.io.File;
import java.io.OutputStreamWriter;
import java.util.Collections;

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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The Sensor tab and the phone-sensor screen: record what Robolectric's SensorManager is fed,
 * name and upload it to the server stand-in, discard it, or recover it at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSensorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's SensorManager: send() pushes events through it, and the waits
     * poll its listener list to learn when the screen is actually reading.
     */
    private ShadowSensorManager sensors;
    private MainActivity main;
    /**
     * Controller of the screen opened by openSensorScreen; it is non-null only while that screen
     * is alive, because tearDown drives it through pause, stop and destroy.
     */
    private ActivityController<LocalSensorActivity> screen;

    @Before
    public void setUp() {
        // bindService then creates and binds the real service, as Android does
        System.setProperty("robolectric.bindRealServices", "true");
        // Registers one shadow sensor for each type that feed() sends, so getDefaultSensor in
        // send() finds a sensor for every event and the screen has something to listen to.
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LINEAR_ACCELERATION,
                Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ROTATION_VECTOR}) {
            sensors.addSensor(ShadowSensor.newInstance(type));
        }
    }

    @After
    public void tearDown() {
        if (screen != null) {
            // disconnects the phone's sensors (the LocalSensor singleton outlives the test)
            screen.pause().stop().destroy();
        }
        // The property is JVM-wide, so it is cleared to keep real-service binding out of later
        // tests.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void recordStopNameUploadsTheFedFrames() throws Exception {
        String phone = "13800000401";
        openSensorScreen(phone);
        feed(0.98f, 1.5f, 30f);
        // The fed 0.98, 1.96 and 9.8 m/s² each divided by 9.8 give the displayed 0.100, 0.200 and
        // 1.000.
        waitFor(() -> text(R.id.sen_tv_data).contains("加速度：0.100, 0.200, 1.000"));
        assertEquals("采样频率：100 Hz", text(R.id.sen_tv_info1));

        recordAndStop();
        nameAndConfirm(shown(InputDialog.class), "bridgeA");

        // The upload counts as finished only when the server holds the data set and the temp file
        // is gone; waiting on both keeps the assertions below from racing the cleanup.
        waitFor(() -> server().dataSets(phone).length() == 1 && !tempFile().exists());
        JSONObject dataSet = server().dataSets(phone).getJSONObject(0);
        assertEquals("bridgeA", dataSet.getJSONObject("info").getString("name"));
        assertEquals("local", dataSet.getJSONObject("info").getString("type"));
        // Every recorded frame must repeat the one event per sensor fed above, however many frames
        // the recording produced.
        assertFrames(dataSet.getJSONArray("content"), 0.98f, 1.5f, 30f);
    }

    @Test
    public void aSecondRecordingAfterLeavingTheScreenUploadsOnlyItsOwnFrames() throws Exception {
        String phone = "13800000402";
        openSensorScreen(phone);
        feed(0.98f, 1.5f, 30f);
        recordAndStop();
        nameAndConfirm(shown(InputDialog.class), "first");
        waitFor(() -> server().dataSets(phone).length() == 1);

        // leave and come back: reading restarts on a new bind
        screen.pause().stop().restart().start().resume();
        // Restarting binds anew, and events sent before a listener is back reach nobody, so
        // registration is awaited first.
        waitFor(() -> !sensors.getListeners().isEmpty());
        feed(4.9f, -2f, 45f);
        // With acc 4.9 the accelerometer got 4.9, 9.8 and 49, which over 9.8 are 0.500, 1.000 and
        // 5.000; seeing them shows the new readings arrived.
        waitFor(() -> text(R.id.sen_tv_data).contains("加速度：0.500, 1.000, 5.000"));
        recordAndStop();
        nameAndConfirm(shown(InputDialog.class), "second");

        waitFor(() -> server().dataSets(phone).length() == 2);
        // Index 1 is the second upload; its frames must hold only the second feed's values, none
        // left over from the first recording.
        JSONObject second = server().dataSets(phone).getJSONObject(1);
        assertEquals("second", second.getJSONObject("info").getString("name"));
        assertFrames(second.getJSONArray("content"), 4.9f, -2f, 45f);
    }

    @Test
    public void aRefusedUploadOffersRetryThatReopensNaming() {
        String phone = "13800000403";
        openSensorScreen(phone);
        // Makes the server refuse this phone's upload, which it answers with the message checked
        // below.
        server().setTrials(phone, 0, 10, 3);
        feed(0.98f, 1.5f, 30f);
        recordAndStop();
        InputDialog naming = shown(InputDialog.class);
        nameAndConfirm(naming, "refused");

        // The positive button's text tells the retry alert apart from any other AlertDialog that
        // may be up.
        waitFor(() -> shown(AlertDialog.class) != null && "重试".contentEquals(
                shown(AlertDialog.class).getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        AlertDialog retry = shown(AlertDialog.class);
        assertEquals("采集次数已用完", ((TextView) retry.findViewById(android.R.id.message)).getText().toString());
        // A refused upload keeps the recording file, so retrying can still send it.
        assertTrue(tempFile().exists());

        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Retry must open a fresh naming dialog, so the wait compares against the first instance
        // rather than accepting the old one still showing.
        waitFor(() -> shown(InputDialog.class) != null && shown(InputDialog.class) != naming);
        assertEquals(0, server().dataSets(phone).length());
    }

    @Test
    public void anUploadThatCannotReachTheServerOffersRetry() {
        String phone = "13800000407";
        openSensorScreen(phone);
        feed(0.98f, 1.5f, 30f);
        recordAndStop();
        // A port with no listener makes the upload fail at connection instead of being refused by
        // the server.
        Constants.BASE_URL = "http://127.0.0.1:1/"; // nothing listens there
        try {
            nameAndConfirm(shown(InputDialog.class), "offline");
            waitFor(() -> shown(AlertDialog.class) != null && "重试".contentEquals(
                    shown(AlertDialog.class).getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        } finally {
            // server() points Constants.BASE_URL back at the test server on every call, undoing
            // the dead address even if the wait throws.
            server();
        }
        assertTrue(tempFile().exists());
    }

    @Test
    public void discardDropsTheRecording() {
        String phone = "13800000404";
        openSensorScreen(phone);
        feed(0.98f, 1.5f, 30f);
        recordAndStop();
        assertTrue(tempFile().exists());

        // Cancelling the naming dialog asks again in a HintDialog, and confirming that is what
        // discards the recording.
        shown(InputDialog.class).findViewById(R.id.dialog_input_btn_cancel).performClick();
        shown(HintDialog.class).findViewById(R.id.dialog_hint_btn_confirm).performClick();
        waitFor(() -> shown(InputDialog.class) == null && shown(HintDialog.class) == null);

        assertFalse(tempFile().exists());
        assertEquals(0, server().dataSets(phone).length());
    }

    @Test
    public void anInterruptedRecordingIsOfferedAtTheNextStartAndUploadedUnderTheDefaultName() throws Exception {
        String phone = "13800000405";
        openSensorScreen(phone);
        feed(0.98f, 1.5f, 30f);
        recordAndStop();
        // the app goes away before the recording is named
        screen.pause().stop().destroy();
        // Cleared so tearDown does not drive the already destroyed screen a second time.
        screen = null;
        main.finish();

        // A fresh MainActivity finds the leftover recording and asks in a HintDialog whether to
        // keep it; confirming opens the naming dialog.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shown(HintDialog.class).findViewById(R.id.dialog_hint_btn_confirm).performClick();
        InputDialog naming = shown(InputDialog.class);
        // The hint shows the default name: local_ followed by the date and a six-digit time.
        assertTrue(naming.getEtCon().getHint().toString().matches("默认：local_\\d{4}-\\d\\d-\\d\\d_\\d{6}"));

        nameAndConfirm(naming, "7floor");
        // A name starting with a digit is refused with a toast, and the dialog stays open for
        // another try.
        assertEquals("不能以数字开头", ShadowToast.getTextOfLatestToast());
        assertTrue(naming.isShowing());

        // An empty name falls back to the default, checked against the same pattern below.
        nameAndConfirm(naming, "");
        waitFor(() -> server().dataSets(phone).length() == 1 && !tempFile().exists());
        JSONObject dataSet = server().dataSets(phone).getJSONObject(0);
        assertTrue(dataSet.getJSONObject("info").getString("name").matches("local_\\d{4}-\\d\\d-\\d\\d_\\d{6}"));
        assertFrames(dataSet.getJSONArray("content"), 0.98f, 1.5f, 30f);
    }

    @Test
    public void aLeftOverRecordingTheServerCannotTakeEndsInItsErrorAndStays() throws Exception {
        // One login for both passes; each pass writes a leftover recording by hand, so no sensor
        // screen is needed.
        TestSupport.loggedIn("13800000409");
        for (String type : new String[]{"local", "lpmsb2"}) {
            OutputStreamWriter w = FileUtil.getDataSetTempFileWriter(app);
            // The file gets the type on its first line, then one line of comma-separated ones: 18
            // values for local and 27 for lpmsb2.
            w.write(type + "\n" + String.join(",", Collections.nCopies(type.equals("local") ? 18 : 27, "1")) + "\n");
            w.close();
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Set after setup so the activity starts against the test server, while the upload of
            // the recovered recording goes to a dead port.
            Constants.BASE_URL = "http://127.0.0.1:1/";
            shown(HintDialog.class).findViewById(R.id.dialog_hint_btn_confirm).performClick();
            nameAndConfirm(shown(InputDialog.class), "offline");

            // Waits until the progress dialog is gone and the error alert has taken its place.
            waitFor(() -> shown(ProgressDialog.class) == null && shown(AlertDialog.class) != null);
            // The alert carries the connection error, whose text names the unreachable host.
            assertTrue(((TextView) shown(AlertDialog.class).findViewById(android.R.id.message)).getText().toString().contains("127.0.0.1"));
            assertTrue(tempFile().exists());
            shown(AlertDialog.class).dismiss();
            // Restores the server URL before the next type's pass.
            server();
        }
    }

    @Test
    public void aRotationVectorOfThreeValuesGivesItsQuaternion() {
        openSensorScreen("13800000408");
        // Only x, y and z are sent, so the screen must derive w = sqrt(1 − 0.6²) = sqrt(0.64) =
        // 0.8.
        send(Sensor.TYPE_ROTATION_VECTOR, 0, 0, 0.6f); // w is left out: 0.8
        waitFor(() -> text(R.id.sen_tv_data).contains("四元数：0.800, 0.000, 0.000, 0.600"));
    }

    @Test
    public void theLpmsCardOpensDevicesAndItsBuyButtonMailsSales() {
        TestSupport.loggedIn("13800000406");
        int userId = server().user("13800000406").optInt("id");
        // Registers a mail app for a mailto SENDTO intent, so the package manager can resolve the
        // buy button's intent.
        Intent mail = new Intent(Intent.ACTION_SENDTO).setData(android.net.Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The first card, the phone's own sensors, keeps its buy button invisible; the second
        // card's button is clicked below.
        assertEquals(View.INVISIBLE, card(0).findViewById(R.id.item_sensor_tv_buy).getVisibility());
        card(1).findViewById(R.id.item_sensor_tv_choose).performClick();
        // Choosing the second card starts DeviceActivity rather than the phone-sensor screen.
        assertEquals(DeviceActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        card(1).findViewById(R.id.item_sensor_tv_buy).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("sales@sensor-vendor.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("购买传感器", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body embeds the id the server gave the user at registration.
        assertEquals("用户ID：" + userId + "\n我想购买LPMS-B2传感器，请与我联系。", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, opens the Sensor tab and the phone card's screen, and waits for the sensors. */
    private void openSensorScreen(String phone) {
        TestSupport.loggedIn(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records the started intent, so it is read back and the screen is built
        // from it by hand.
        card(0).findViewById(R.id.item_sensor_tv_choose).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalSensorActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(LocalSensorActivity.class, next).setup();
        // Waits until the screen's bound service has registered its listeners, so events sent next
        // are received.
        waitFor(() -> !sensors.getListeners().isEmpty());
    }

    private View card(int position) {
        RecyclerView list = main.findViewById(R.id.frag_sen_rv);
        // Waits for both cards to be laid out before indexing into the list.
        waitFor(() -> list.getChildCount() == 2);
        return list.getChildAt(position);
    }

    /** One event from each sensor: acceleration (m/s²) on x, 2x, 10x; gyro, field, a turn about z. */
    private void feed(float acc, float gyr, float mag) {
        // With acc 0.98 the accelerometer gets 0.98, 1.96 and 9.8.
        send(Sensor.TYPE_ACCELEROMETER, acc, 2 * acc, 10 * acc);
        send(Sensor.TYPE_LINEAR_ACCELERATION, acc, 0, 0);
        send(Sensor.TYPE_GYROSCOPE, gyr, 0, -gyr);
        send(Sensor.TYPE_MAGNETIC_FIELD, mag, -mag, 0);
        // Five values: x, y and z are 0, 0 and 0.6, then w is given outright as 0.8, then a fifth
        // value of 0.
        send(Sensor.TYPE_ROTATION_VECTOR, 0, 0, 0.6f, 0.8f, 0);
    }

    private void send(int type, float... values) {
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Each event is addressed to the default sensor of its type, which exists only because
        // setUp added it.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(manager.getDefaultSensor(type)).setValues(values).build());
    }

    /** Starts recording, lets some frames be taken, and stops: the naming dialog opens. */
    private void recordAndStop() {
        View toggle = screen.get().findViewById(R.id.sen_v_click);
        // The first click starts recording, which the button label must reflect at once.
        toggle.performClick();
        assertEquals("停止记录", text(R.id.sen_tv_record));
        // Real time passes while the looper keeps running, so several frames get recorded;
        // assertFrames needs more than three.
        long end = System.currentTimeMillis() + 150;
        waitFor(() -> System.currentTimeMillis() > end);
        // The second click stops recording and opens the naming dialog.
        toggle.performClick();
        assertEquals("开始记录", text(R.id.sen_tv_record));
    }

    private static void nameAndConfirm(InputDialog dialog, String name) {
        EditText field = dialog.getEtCon();
        field.setText(name);
        dialog.findViewById(R.id.dialog_input_btn_confirm).performClick();
        // Runs the work the confirm click posted, so callers can check toasts and dialogs right
        // away.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void assertFrames(JSONArray frames, float acc, float gyr, float mag) throws Exception {
        assertTrue(frames.length() > 3);
        for (int i = 0; i < frames.length(); i++) {
            JSONObject f = frames.getJSONObject(i);
            // Acceleration and linear acceleration are expected divided by 9.8, so 0.98 becomes
            // 0.1; gyro and field values pass through unchanged.
            assertXyz(f.getJSONArray("acc"), acc / 9.8f, 2 * acc / 9.8f, 10 * acc / 9.8f);
            assertXyz(f.getJSONArray("linAcc"), acc / 9.8f, 0, 0);
            assertXyz(f.getJSONArray("gyr"), gyr, 0, -gyr);
            assertXyz(f.getJSONArray("mag"), mag, -mag, 0);
            // quaternion w, x, y, z from the rotation vector (0, 0, 0.6, 0.8)
            assertEquals(0.8, f.getJSONArray("quat").getDouble(0), 1e-6);
            assertEquals(0.6, f.getJSONArray("quat").getDouble(3), 1e-6);
        }
    }

    private static void assertXyz(JSONArray a, float x, float y, float z) throws Exception {
        assertEquals(x, a.getDouble(0), 1e-5);
        assertEquals(y, a.getDouble(1), 1e-5);
        assertEquals(z, a.getDouble(2), 1e-5);
    }

    private String text(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    private File tempFile() {
        // The recording's temp file; while it exists, a recording is still pending.
        return new File(app.getFilesDir(), "tmpdata");
    }

    /** The latest shown dialog of exactly that class that is still showing, or null. */
    private static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Later matches overwrite earlier ones, so if several are showing, the last in the
            // shown list is returned.
            if (d.getClass() == type && d.isShowing()) {
                found = type.cast(d);
            }
        }
        return found;
    }
}
