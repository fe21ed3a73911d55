/*
 * Runs the app's analysis chain end to end under Robolectric and checks its results against values
 * worked out from known waves. Synthetic sensor frames are uploaded through the app's own API, and
 * the listed info is handed to InterceptActivity through DataSetManager. A time window is cut
 * there, a method is picked in AnalysisMethodActivity, and that method's screen, graph, shown
 * numbers and exported .docx are checked. State passes between the helpers through singletons:
 * UserManager holds the logged-in user that upload needs, and DataSetManager holds the info and
 * the cut content that later screens and assertions read. Each test uploads under its own phone
 * number.
 */
package com.obtenor;

import static com.obtenor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;
import com.obtenor.adapter.ReportAdapter;
import com.obtenor.bean.DataSet;
import com.obtenor.bean.DataSetInfo;
import com.obtenor.sensor.LocalSensorData;
import com.obtenor.sensor.LpmsB2SensorData;
import com.obtenor.sensor.SensorData;
import com.obtenor.util.Manager.DataSetManager;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.retrofit.ApiInterface;
import com.obtenor.util.retrofit.RetrofitHelper;
import com.obtenor.view.activity.AnalysisMethodActivity;
import com.obtenor.view.activity.HumanActivity;
import com.obtenor.view.activity.InterceptActivity;
import com.obtenor.view.activity.ParamActivity;
import com.obtenor.view.activity.ReportActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.IntToDoubleFunction;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The analysis chain as the app joins it: a data set uploaded with known content, DataSetManager's
 * info set as DatasetFragment sets it, InterceptActivity (load, cut), AnalysisMethodActivity, the
 * method's screen and its .docx report, which ReportActivity lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalysisTest {

    /**
     * Sample spacing in seconds, so frames are 100 Hz. Frame i gets timestamp i * DT and localtime
     * i * 10 ms, which keeps both clocks in step.
     */
    private static final double DT = 0.01;

    /**
     * Gives the value of acceleration axis 0, 1 or 2 at time t in seconds.
     */
    interface Wave {
        double at(int axis, double t);
    }

    /**
     * Builds n single-sensor frames with times 0, 0.01, …, (n - 1) * 0.01 s. For example, n = 700
     * ends at 6.99 s.
     */
    private static List<LocalSensorData> local(int n, Wave w) {
        List<LocalSensorData> frames = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            LocalSensorData d = new LocalSensorData();
            fill(d, i, w);
            frames.add(d);
        }
        return frames;
    }

    /**
     * Sets only the times and the three acceleration axes, so every other field keeps its default.
     * The timestamp is a float, so i = 512 gives about 5.12 s, not exactly 5.12.
     */
    private static void fill(SensorData d, int i, Wave w) {
        d.timestamp = (float) (i * DT);
        d.localtime = i * 10L;
        for (int a = 0; a < 3; a++) {
            d.acc[a] = (float) w.at(a, i * DT);
        }
    }

    /**
     * Returns a sine with the given peak and frequency in hertz. For example, amplitude 0.5, hz 2
     * and t 0.125 s gives 0.5 * sin(π / 2) = 0.5.
     */
    private static double sin(double amplitude, double hz, double t) {
        return amplitude * Math.sin(2 * Math.PI * hz * t);
    }

    /** Logs the phone in, uploads the frames as the app does and returns the data set's listed info. */
    private static <T extends SensorData> DataSetInfo upload(String phone, String type, List<T> frames)
            throws Exception {
        // Logging in must come first, because the user id read next comes from UserManager.
        TestSupport.loggedIn(phone);
        String userId = UserManager.getInstance().getUserId() + "";
        // The whole data set, info plus frames, is sent as one JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                new DataSet<>(new DataSetInfo(0, "test", type, false, "2024-01-01 00:00:00"), frames).toJsonString());
        ApiInterface api = RetrofitHelper.getInstance().create();
        // The type string picks the endpoint: "local" goes to collectLocal and any other value
        // goes to collectLpmsB2. A code of 1 is what the test accepts as a stored upload.
        assertEquals(1, (type.equals("local") ? api.collectLocal(userId, body) : api.collectLpmsB2(userId, body))
                .blockingFirst().getCode());
        // The list is read back as JSON text. Its last entry is taken as the data set just
        // uploaded, so the test relies on the list's order.
        JSONArray list = new JSONArray(String.valueOf(api.getDataSetsInfoList(userId).blockingFirst().getData()));
        return new DataSetInfo(list.getJSONObject(list.length() - 1).toString());
    }

    /** InterceptActivity on the data set, as DatasetFragment starts it; waits for the content. */
    private static InterceptActivity intercept(DataSetInfo info) {
        // The info is set before the screen is built, as DatasetFragment does, so the window
        // screen works on this data set.
        DataSetManager.getInstance().setDataSetInfo(info);
        InterceptActivity in = Robolectric.buildActivity(InterceptActivity.class).setup().get();
        EditText start = in.findViewById(R.id.int_et_start);
        // A non-empty start field is taken as the sign that the content has loaded.
        waitFor(() -> start.getText().length() > 0);
        return in;
    }

    /** Cuts [start, end] (null keeps the whole set), picks the method and opens its screen. */
    private static Activity analyse(DataSetInfo info, String start, String end, String method) throws Exception {
        // Opens a fresh window screen on the data set and then runs the cut and method pick on it.
        return analyse(intercept(info), start, end, method);
    }

    /** The same on a window screen already open, as after going back to it. */
    private static Activity analyse(InterceptActivity in, String start, String end, String method) throws Exception {
        // Only start is checked for null. A null start leaves both fields as the screen filled
        // them, which keeps the whole set.
        if (start != null) {
            ((EditText) in.findViewById(R.id.int_et_start)).setText(start);
            ((EditText) in.findViewById(R.id.int_et_end)).setText(end);
        }
        // Pressing start must launch the method list. getNextStartedActivity removes that intent,
        // so a later call sees only a newer one.
        in.findViewById(R.id.int_btn_start).performClick();
        Intent next = shadowOf(in).getNextStartedActivity();
        assertEquals(AnalysisMethodActivity.class.getName(), next.getComponent().getClassName());

        // The launch intent is passed on, so the method list gets whatever extras the window
        // screen put in it.
        Activity methods = Robolectric.buildActivity(AnalysisMethodActivity.class, next).setup().get();
        RecyclerView rv = methods.findViewById(R.id.ana_rv);
        // The list is filled asynchronously and is expected to hold five method rows.
        waitFor(() -> rv.getChildCount() == 5);
        // Clicks every row whose name equals the method. If none matches, no screen intent is
        // started and the lines below fail.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.item_anal_tv_name)).getText().toString().equals(method)) {
                row.performClick();
            }
        }
        Intent screen = shadowOf(methods).getNextStartedActivity();
        assertEquals(method, screen.getStringExtra("METHOD"));
        return start(screen);
    }

    /**
     * Builds whatever activity class the intent names, using reflection. asSubclass throws if that
     * class is not an Activity.
     */
    private static Activity start(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // A wait whose condition holds at once serves as a pause after setup.
        waitFor(() -> true);
        return a;
    }

    /** The highest point above 0.5 Hz of the graph's series titled so. */
    private static DataPointInterface peak(GraphView g, String title) {
        // Points at or below 0.5 Hz are skipped so the low end of a spectrum cannot win. Null
        // comes back when no series has the title.
        DataPointInterface best = null;
        for (Series<?> s : g.getSeries()) {
            if (!title.equals(s.getTitle())) {
                continue;
            }
            for (Iterator<? extends DataPointInterface> it = s.getValues(0.5, s.getHighestValueX()); it.hasNext(); ) {
                DataPointInterface p = it.next();
                // The strict comparison keeps the first of several equal highs.
                if (best == null || p.getY() > best.getY()) {
                    best = p;
                }
            }
        }
        return best;
    }

    /** A finger's tap on the graph where the point is drawn. */
    private static void tap(GraphView g, DataPointInterface p) {
        // The graph is drawn once onto an offscreen bitmap, so its viewport and content area are
        // laid out before they are read.
        g.draw(new Canvas(Bitmap.createBitmap(g.getWidth(), g.getHeight(), Bitmap.Config.ARGB_8888)));
        Viewport v = g.getViewport();
        // Maps the point's x linearly onto the content area. For example, viewport 0..50, x = 10,
        // content left 40 and width 400 give 40 + 0.2 * 400 = 120 px.
        float x = (float) (g.getGraphContentLeft()
                + (p.getX() - v.getMinX(false)) / (v.getMaxX(false) - v.getMinX(false)) * g.getGraphContentWidth());
        // Screen y grows downward, so the distance is measured from maxY. The top of the content
        // area is the viewport's highest value.
        float y = (float) (g.getGraphContentTop()
                + (v.getMaxY(false) - p.getY()) / (v.getMaxY(false) - v.getMinY(false)) * g.getGraphContentHeight());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, make a tap rather than a drag.
        g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Lists only .docx files in the app's external files directory. listFiles gives null if that
     * directory does not exist.
     */
    private static File[] reports() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(null)
                .listFiles((dir, name) -> name.endsWith(".docx"));
    }

    /** Exports the report, checks ReportActivity lists it, returns its text (every field filled, one chart). */
    private static String report(Activity screen, int exportId) throws Exception {
        // Exports the report, then waits for the save toast before looking for the file.
        screen.findViewById(exportId).performClick();
        waitFor(() -> "报告已保存".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one report must exist, so each test exports at most once before calling this.
        assertEquals(1, reports().length);
        ReportActivity list = Robolectric.buildActivity(ReportActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rep_srv);
        // The list screen's first entry must name the same file that is on disk.
        assertEquals(reports()[0].getName(), ((ReportAdapter) rv.getAdapter()).getData().get(0).getName());
        try (XWPFDocument doc = new XWPFDocument(new FileInputStream(reports()[0]))) {
            // One embedded picture is the one chart the report must hold.
            assertEquals(1, doc.getAllPictures().size());
            String text = new XWPFWordExtractor(doc).getText();
            // Any 【 left in the text fails the test and shows the whole text. The check treats
            // that bracket as the mark of an unfilled field.
            assertFalse(text, text.contains("【"));
            return text;
        }
    }

    /**
     * Strips everything except digits, dots, E and minus, then parses the rest. For example,
     * "0.0588 m/s²" becomes "0.0588", because [0-9] matches only ASCII digits.
     */
    private static double number(Activity a, int id) {
        return Double.parseDouble(((TextView) a.findViewById(id)).getText().toString().replaceAll("[^0-9.E-]", ""));
    }

    /** Natural frequency, damping ratio, human weight, mass step, loop range. */
    private static void params(Activity param, String... values) {
        // The ids follow the same order as values, so values needs at least five entries.
        int[] ids = {R.id.param_et_hz, R.id.param_et_znb, R.id.param_et_tz, R.id.param_et_dm, R.id.param_et_lr};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) param.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** Picks the second sensor in the screen's sensor spinner. */
    private static void pickSecondSensor(Activity screen, int spinner) {
        ((Spinner) screen.findViewById(spinner)).setSelection(1);
        // Pauses so the screen can react to the new selection.
        waitFor(() -> true);
    }

    /** Every series of the spectrum still starts at 0 Hz. */
    private static void assertAllBinsShown(GraphView g) {
        for (Series<?> s : g.getSeries()) {
            // A delta of 0 demands exactly 0 Hz, and the series title is the failure message.
            assertEquals(s.getTitle(), 0, s.getLowestValueX(), 0);
        }
    }

    /** Per axis of the census report: peak = amplitude; 1 s, 10 s and whole RMS = amplitude / sqrt(2). */
    private static void assertCensus(String text, IntToDoubleFunction amplitude) {
        // Rows are read from the first 峰值 onward. Rows 0 to 3 are peak, 1 s, 10 s and whole RMS,
        // and column 0 holds the label. For example, amplitude 0.3 expects 0.3 and then 0.2121
        // three times, each within 0.002.
        String[] rows = text.substring(text.indexOf("峰值")).split("\n");
        for (int axis = 0; axis < 3; axis++) {
            for (int row = 0; row < 4; row++) {
                double v = Double.parseDouble(rows[row].split("\t")[axis + 1]);
                double a = amplitude.applyAsDouble(axis);
                assertEquals(row == 0 ? a : a / Math.sqrt(2), v, 0.002);
            }
        }
    }

    @Test
    public void fftOfCutWindowPeaksAtTheSineFrequency() throws Exception {
        // The frequency is 41 × 100 / 512 = 8.0078125 Hz, bin 41 exactly. A bin-aligned sine puts
        // its energy in one bin.
        double hz = 41 / 5.12; // on a bin of 512 frames at 100 Hz
        // The 700 frames span 0 to 6.99 s. AccX has 0.5 at the bin frequency, AccY 0.2 at 3 Hz,
        // and AccZ is zero.
        DataSetInfo info = upload("13900000701", "local",
                local(700, (axis, t) -> axis == 0 ? sin(0.5, hz, t) : axis == 1 ? sin(0.2, 3, t) : 0));
        InterceptActivity in = intercept(info);
        // The edges sit half a step off the samples, so float timestamps cannot land on a bound.
        Activity fft = analyse(in, "0.995", "6.115", Constants.METHOD_FFT);
        // the window kept frames 1.00 s .. 6.11 s: 512 of them
        List<? extends SensorData> cut = DataSetManager.getInstance().getDataSetContent(-1);
        assertEquals(512, cut.size());
        assertEquals(1.0, cut.get(0).timestamp, 1e-4);

        fft.findViewById(R.id.fft_rb_accx).performClick();
        GraphView g = fft.findViewById(R.id.fft_gv_data);
        DataPointInterface p = peak(g, "AccX");
        // The tolerance is well under half of one bin, 0.195 Hz.
        assertEquals(hz, p.getX(), 0.005);
        tap(g, p);
        // Tapping the peak must show its x exactly in the frequency text.
        assertEquals(p.getX(), number(fft, R.id.fft_tv_x), 1e-9);
        // The report writes the frequency as Java's default double text.
        assertTrue(report(fft, R.id.fft_btn_export).contains("频率：" + p.getX()));

        // back on the same window screen, a window outside the first is cut from the whole set
        analyse(in, "6.195", "6.995", Constants.METHOD_FFT);
        // 6.195 to 6.995 s keeps frames 620 to 699, which is 80 frames. These all lie after the
        // first window's end at 6.11 s, so the cut was taken from the full recording.
        cut = DataSetManager.getInstance().getDataSetContent(-1);
        assertEquals(80, cut.size());
        assertEquals(6.2, cut.get(0).timestamp, 1e-4);
    }

    @Test
    public void dampingOfFreeDecayFollowsFromHalfPowerPoints() throws Exception {
        // ω = 2π × 5 ≈ 31.42 rad/s. The damped frequency is 5 × sqrt(0.99) ≈ 4.975 Hz, and the
        // envelope falls as e^(-3.14 t).
        double fn = 5, zeta = 0.1, w = 2 * Math.PI * fn;
        // The 1024 frames cover 10.24 s, giving a resolution of about 0.098 Hz. Only AccX moves.
        DataSetInfo info = upload("13900000702", "local", local(1024, (axis, t) ->
                axis == 0 ? Math.exp(-zeta * w * t) * Math.sin(w * Math.sqrt(1 - zeta * zeta) * t) : 0));
        // No cut is made, so the whole recording is analysed.
        Activity damp = analyse(info, null, null, Constants.METHOD_DAMPING);
        damp.findViewById(R.id.damp_rb_accx).performClick();
        GraphView g = damp.findViewById(R.id.damp_gv_data);
        // Tapping the AccX spectrum's highest point is what fills the chosen frequency and the
        // damping ratio.
        tap(g, peak(g, "AccX"));

        // The tolerance is 0.15 Hz, about one and a half bins at 0.098 Hz each.
        assertEquals(fn, number(damp, R.id.damp_tv_choose), 0.15);
        assertEquals(zeta, number(damp, R.id.damp_tv_zn), 0.01);
        assertTrue(report(damp, R.id.damp_btn_export).contains("阻尼比："
                + ((TextView) damp.findViewById(R.id.damp_tv_zn)).getText()));
    }

    @Test
    public void censusOfSinesGivesPeakAndRms() throws Exception {
        // Axis a carries amplitude 0.3 - 0.1a at 2 + a Hz: 0.3 at 2 Hz, 0.2 at 3 Hz and 0.1 at 4
        // Hz, over 20 s.
        DataSetInfo info = upload("13900000703", "local",
                local(2000, (axis, t) -> sin(0.3 - 0.1 * axis, 2 + axis, t)));
        // The 2 to 18 s window is 16 s, a whole number of periods of every axis, so the 1 s, 10 s
        // and whole RMS all equal amplitude / √2.
        assertCensus(report(analyse(info, "2", "18", Constants.METHOD_CENSUS), R.id.cen_btn_export), axis -> 0.3 - 0.1 * axis);
    }

    @Test
    public void eachSensorOfATwoSensorDataSetGivesItsOwnResultsWhenPicked() throws Exception {
        // sensor 1: 0.3 g at 2 Hz, sensor 2: 0.1 g at 5 Hz, on AccX; AccY and AccZ smaller;
        // 2048 frames each for the FFT: 1025 bins
        List<LpmsB2SensorData> frames = new ArrayList<>();
        // There are 2100 frames per sensor (0 to 20.99 s). Sensor 1 and sensor 2 alternate, and
        // each pair shares one timestamp.
        for (int i = 0; i < 2100; i++) {
            for (int imu = 1; imu <= 2; imu++) {
                LpmsB2SensorData d = new LpmsB2SensorData();
                d.imuId = imu;
                // These locals are effectively final, so the lambda below can capture them.
                double amplitude = imu == 1 ? 0.3 : 0.1, hz = imu == 1 ? 2 : 5;
                // The axis factor (3 - axis) / 3 is 1, 2/3 and 1/3. Sensor 2 therefore has 0.1,
                // 0.0667 and 0.0333 g.
                fill(d, i, (axis, t) -> sin(amplitude * (3 - axis) / 3, hz, t));
                frames.add(d);
            }
        }
        // Any type other than "local" is sent to the LPMS-B2 endpoint.
        DataSetInfo info = upload("13900000709", "lpmsb2", frames);

        // Without a pick the screen shows sensor 1, so picking the second sensor must switch every
        // figure to sensor 2's amplitudes.
        Activity census = analyse(info, null, null, Constants.METHOD_CENSUS);
        pickSecondSensor(census, R.id.cen_sp_sensor);
        assertCensus(report(census, R.id.cen_btn_export), axis -> 0.1 * (3 - axis) / 3);

        Activity vsa = analyse(info, null, null, Constants.METHOD_VSA);
        // The value is read in m/s² at 9.8 per g: sensor 1 gives 0.3 × 9.8 = 2.94.
        assertEquals(0.3 * 9.8, number(vsa, R.id.vsa_tv_a), 0.01);
        pickSecondSensor(vsa, R.id.vsa_sp_sensor);
        // Sensor 2 gives 0.1 × 9.8 = 0.98.
        assertEquals(0.1 * 9.8, number(vsa, R.id.vsa_tv_a), 0.001);

        Activity damp = analyse(info, null, null, Constants.METHOD_DAMPING);
        pickSecondSensor(damp, R.id.damp_sp_sensor);
        GraphView g = damp.findViewById(R.id.damp_gv_data);
        assertEquals(5, g.getSeries().size());
        // The damping spectrum is checked loosely, within 0.2 Hz, against sensor 2's 5 Hz.
        assertEquals(5.0, peak(g, "AccX").getX(), 0.2);
        assertAllBinsShown(g);

        Activity fft = analyse(info, null, null, Constants.METHOD_FFT);
        pickSecondSensor(fft, R.id.fft_sp_sensor);
        g = fft.findViewById(R.id.fft_gv_data);
        assertEquals(4, g.getSeries().size());
        // The bins here are 100 / 2048 ≈ 0.049 Hz apart, so the 5 Hz peak must fall within about
        // one bin.
        assertEquals(5.0, peak(g, "AccX").getX(), 0.05);
        assertAllBinsShown(g);

        // after a cut, the window screen's sensor pick shows that sensor's whole recording
        InterceptActivity in = intercept(info);
        analyse(in, "1.0", "2.0", Constants.METHOD_CENSUS);
        pickSecondSensor(in, R.id.int_sp_sensor);
        // After a 1 to 2 s cut, picking sensor 2 refills the end with its last time, (2100 - 1) ×
        // 0.01 = 20.99 s, not the 2.0 typed before.
        assertEquals(20.99, Double.parseDouble(((EditText) in.findViewById(R.id.int_et_end)).getText().toString()), 1e-4);
    }

    @Test
    public void comfortComparesPeakAccelerationWithTheStandard() throws Exception {
        // AccZ carries 0.006 g at 3 Hz, and AccX and AccY 0.001 g at 7 Hz, so AccZ gives the peak.
        DataSetInfo info = upload("13900000704", "local",
                local(1000, (axis, t) -> axis == 2 ? sin(0.006, 3, t) : sin(0.001, 7, t)));
        Activity vsa = analyse(info, null, null, Constants.METHOD_VSA);
        // JGJ 3-2010, 住宅、办公, f >= 4 Hz: a <= 0.05 m/s²; the peak is 0.006 g = 0.0588 m/s²
        assertEquals(0.006 * 9.8, number(vsa, R.id.vsa_tv_a), 0.0005);
        // The toast record is cleared, so the wait below sees only this click's toast.
        ShadowToast.reset();
        ((EditText) vsa.findViewById(R.id.vsa_et_fre)).setText(".");
        vsa.findViewById(R.id.vsa_btn_confir).performClick();
        waitFor(() -> "请输入自振频率".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) vsa.findViewById(R.id.vsa_et_fre)).setText("5");
        vsa.findViewById(R.id.vsa_btn_confir).performClick();
        assertEquals("a <= 0.050000 m/s²", ((TextView) vsa.findViewById(R.id.vsa_tv_std)).getText().toString());
        assertEquals("结果不达标", ((TextView) vsa.findViewById(R.id.vsa_tv_res)).getText().toString());
        assertTrue(report(vsa, R.id.vsa_btn_export).contains("结果：结果不达标"));
    }

    @Test
    public void humanExcitationReturnsLoopRangeSimulatedValues() throws Exception {
        List<LpmsB2SensorData> frames = new ArrayList<>();
        // Only axis 2 moves: sensor 1 at 0.1 g and sensor 2 at 0.02 g, both at 2 Hz, over 10 s.
        for (int i = 0; i < 1000; i++) {
            for (int imu = 1; imu <= 2; imu++) {
                LpmsB2SensorData d = new LpmsB2SensorData();
                d.imuId = imu;
                double amplitude = imu == 1 ? 0.1 : 0.02;
                fill(d, i, (axis, t) -> axis == 2 ? sin(amplitude, 2, t) : 0);
                frames.add(d);
            }
        }
        Activity param = analyse(upload("13900000705", "lpmsb2", frames), null, null, Constants.METHOD_HUMAN);
        // a screen left before the server answers starts nothing
        ActivityController<ParamActivity> left = Robolectric.buildActivity(ParamActivity.class, param.getIntent()).setup();
        ((Spinner) left.get().findViewById(R.id.param_sp_stru)).setSelection(1);
        // The values are natural frequency 2, damping 0.02, weight 70, mass step 1000 and loop
        // range 6.
        params(left.get(), "2", "0.02", "70", "1000", "6");
        left.get().findViewById(R.id.param_btn_next).performClick();
        // The screen is destroyed right after the request goes out, before any answer can arrive.
        left.pause().stop().destroy();
        // Waits 1.5 s of wall time, then checks that the destroyed screen started nothing.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        ((Spinner) param.findViewById(R.id.param_sp_peo)).setSelection(0);
        ((Spinner) param.findViewById(R.id.param_sp_stru)).setSelection(1);
        ((Spinner) param.findViewById(R.id.param_sp_peodir)).setSelection(2);
        ((Spinner) param.findViewById(R.id.param_tv_std)).setSelection(2);
        // The same parameters as the abandoned screen, now on the live one.
        params(param, "2", "0.02", "70", "1000", "6");
        param.findViewById(R.id.param_btn_next).performClick();
        // peekNextStartedActivity leaves the intent in place, so the next line still receives it.
        waitFor(() -> shadowOf(param).peekNextStartedActivity() != null);

        Intent result = shadowOf(param).getNextStartedActivity();
        assertEquals(HumanActivity.class.getName(), result.getComponent().getClassName());
        // There are six simulated values, one per step of the loop range 6.
        assertEquals(6, result.getDoubleArrayExtra("simuRMS").length);
        // the structure side's RMS: 0.02 / sqrt(2)
        assertEquals(0.02 / Math.sqrt(2), result.getDoubleExtra("rmsResponse", 0), 0.0005);
        Activity human = start(result);
        // The report must print the measured response as Java's default double text.
        assertTrue(report(human, R.id.human_btn_export).contains(
                "实测响应：" + result.getDoubleExtra("rmsResponse", 0)));
    }

    @Test
    public void reportsAreOpenedSharedAndDeleted() throws Exception {
        // One sensor at 0.1 g and 5 Hz on every axis, over 3 s.
        DataSetInfo info = upload("13900000706", "local", local(300, (axis, t) -> sin(0.1, 5, t)));
        report(analyse(info, null, null, Constants.METHOD_FFT), R.id.fft_btn_export);
        // Storage permissions are granted before the list screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReportActivity list = Robolectric.buildActivity(ReportActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rep_srv);
        // Waits until the single exported report appears as a row.
        waitFor(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);

        // Tapping the row opens a bottom dialog. Its open choice must send a view intent for a
        // content URI from the app's file provider.
        row.findViewById(R.id.item_file_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bot_file_tv_open).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.obtenor.fileprovider", open.getData().getAuthority());

        row.findViewById(R.id.item_file_rl).performClick();
        // The share choice from the same dialog must be wrapped in a chooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bot_file_tv_share).performClick();
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        // Deleting asks for confirmation first. Once confirmed, both the file on disk and the
        // adapter's entry must be gone.
        row.findViewById(R.id.item_file_ll_del).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_btn_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_btn_confirm).performClick();
        assertEquals(0, reports().length);
        assertEquals(0, ((ReportAdapter) rv.getAdapter()).getData().size());
    }

    @Test
    public void interceptRejectsAnEmptyWindowAndAnUnknownDataSet() throws Exception {
        // The 300 frames span 0 to 2.99 s.
        InterceptActivity in = intercept(upload("13900000707", "local", local(300, (axis, t) -> sin(0.1, 5, t))));
        ((EditText) in.findViewById(R.id.int_et_start)).setText("2");
        ((EditText) in.findViewById(R.id.int_et_end)).setText("2");
        // Equal start and end times count as an empty window and must be refused.
        in.findViewById(R.id.int_btn_start).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("起始时间不能大于或等于结束时间",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(in).getNextStartedActivity());
        // A refused cut must leave the content at all 300 frames.
        assertEquals(300, DataSetManager.getInstance().getDataSetContent(-1).size());
        // a start that is no number, and a window after the recording's end (2.99 s)
        for (String[] window : new String[][]{{"", "2", "请输入正确的起止时间"}, {"4", "5", "所选时间段内数据不足"}}) {
            ((EditText) in.findViewById(R.id.int_et_start)).setText(window[0]);
            ((EditText) in.findViewById(R.id.int_et_end)).setText(window[1]);
            // Each case is start, end and expected message. An empty start is no number, and 4 to
            // 5 s lies wholly after 2.99 s.
            in.findViewById(R.id.int_btn_start).performClick();
            // Pauses so the dialog for this click becomes the latest.
            waitFor(() -> true);
            assertEquals(window[2], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertNull(shadowOf(in).getNextStartedActivity());
        }

        // a data set the user does not own: the content is refused and the screen closes
        DataSetManager.getInstance().setDataSetInfo(new DataSetInfo(99999, "x", "local", true, ""));
        // The id 99999 is not among this user's data sets.
        InterceptActivity missing = Robolectric.buildActivity(InterceptActivity.class).setup().get();
        // Waits for the refusal dialog. Confirming it must finish the screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(missing::isFinishing);
    }

    @Test
    public void humanExcitationNeedsALoopRangeAndTwoSensors() throws Exception {
        // A single-sensor local set, so the human side and the structure side can only be the same
        // sensor.
        DataSetInfo info = upload("13900000708", "local", local(300, (axis, t) -> sin(0.1, 5, t)));
        Activity param = analyse(info, null, null, Constants.METHOD_HUMAN);
        // A loop range of 1 must be refused, since it has to exceed 1.
        params(param, "1", "1", "1", "1", "1");
        param.findViewById(R.id.param_btn_next).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("测量范围输入要大于1！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((EditText) param.findViewById(R.id.param_et_lr)).setText("5");
        // With loop range 5 the range check passes, and the sensor check refuses the single-sensor
        // set instead.
        param.findViewById(R.id.param_btn_next).performClick();
        waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .equals("人体测传感器不能与结构侧传感器相同！"));
        // Neither refusal may start a result screen.
        assertNull(shadowOf(param).getNextStartedActivity());
    }
}
