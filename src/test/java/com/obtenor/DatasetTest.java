/*
 * Drives the data set tab, a DatasetFragment placed in a plain AppCompatActivity, against the
 * server that TestSupport provides, covering listing, CSV import, export, deletion and analysis
 * unlocking. Each test first creates a logged-in user through user(), which uploads that user's
 * data sets with the app's own Retrofit client. open() then attaches the fragment and waits until
 * the list holds the expected rows. open() sets the host, fragment and list fields, and row, pick
 * and analyse read them, so open must run first. The dialog helpers read Robolectric's record of
 * shown dialogs to confirm hints and read error messages.
 */
package com.obtenor;

import static com.obtenor.TestSupport.server;
import static com.obtenor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenor.bean.DataSet;
import com.obtenor.bean.DataSetInfo;
import com.obtenor.database.DBUtil;
import com.obtenor.sensor.LocalSensorData;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.retrofit.RetrofitHelper;
import com.obtenor.view.activity.InterceptActivity;
import com.obtenor.view.fragment.DatasetFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DatasetTest {

    /**
     * Set by open() and read by pick() and by tests that check started activities.
     */
    private AppCompatActivity host;
    private DatasetFragment fragment;
    /**
     * The fragment's RecyclerView, set by open(); row() reads its laid-out children.
     */
    private RecyclerView list;

    @Before
    public void grantStorage() {
        // Both storage permissions are granted to the application before each test, so the
        // fragment finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Logs in a new user holding the given number of phone data sets (3 frames each). */
    static void user(String phone, String... dataSets) throws Exception {
        TestSupport.loggedIn(phone);
        for (String name : dataSets) {
            List<LocalSensorData> frames = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                LocalSensorData d = new LocalSensorData();
                // Frames are 0.01 apart in timestamp and 10 apart in localtime, and acc[2] runs 1,
                // 2, 3, so the second frame carries 2, which the export test reads back as "2.0".
                d.timestamp = i * 0.01f;
                d.localtime = 1700000000000L + i * 10;
                d.acc[2] = 1 + i;
                frames.add(d);
            }
            // The id is -1 and the type is "local". The list test expects each row's second line
            // to be this type and this time joined by a newline.
            String json = new DataSet<>(new DataSetInfo(-1, name, "local", false, "2024-01-02 03:04:05.0"), frames).toJsonString();
            // The user id goes out as a string. blockingFirst finishes each upload before the next
            // starts, so data sets reach the server in argument order, which the list and delete
            // tests rely on when they match rows by index.
            RetrofitHelper.getInstance().create().collectLocal(UserManager.getInstance().getUserId() + "",
                    RequestBody.create(MediaType.parse("application/json"), json)).blockingFirst();
        }
    }

    /** The data set tab, shown with its list loaded. */
    DatasetFragment open(int rows) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new DatasetFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the lookup that
        // follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = host.findViewById(R.id.frag_dataset_srv);
        // Both counts are awaited because the adapter can report rows before they are laid out as
        // children, and row() reads children.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return fragment;
    }

    View row(int i, int id) {
        return list.getChildAt(i).findViewById(id);
    }

    /** The latest shown dialog holding the view id. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scanning from the newest dialog back, and requiring isShowing, skips dialogs that have
        // already closed even if they hold the same view id.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog with that view");
    }

    /**
     * Asserts that the text of the newest showing hint contains expected, then confirms it. Two
     * calls in a row therefore step through a chain of hints, each confirm possibly opening the
     * next.
     */
    static void confirmHint(String expected) {
        Dialog hint = dialogWith(R.id.dialog_hint_btn_confirm);
        assertTrue(((TextView) hint.findViewById(R.id.dialog_hint_tv_con)).getText().toString().contains(expected));
        hint.findViewById(R.id.dialog_hint_btn_confirm).performClick();
    }

    static String errorShown() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null before any AlertDialog has been shown, so conditions that call equals on a
        // constant string stay false instead of throwing.
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    /** Picks a file with the add button, as the system picker hands it back. */
    void pick(File file) {
        host.findViewById(R.id.frag_dataset_fbtn_add).performClick();
        // The add button must start a chooser wrapping a GET_CONTENT intent. The file's Uri is
        // then handed back as that chooser's result.
        Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static File csv(String name, String... lines) throws Exception {
        // The file is written to the app's cache directory and overwrites any earlier file of the
        // same name; lines are joined by "\n" with no trailing newline.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /**
     * Builds n comma-separated columns, starting with first. Column i is "0.5" when i is a
     * multiple of 3 and i otherwise: cols("x", 5) gives "x,1,2,0.5,4".
     */
    static String cols(String first, int n) {
        StringBuilder sb = new StringBuilder(first);
        for (int i = 1; i < n; i++) {
            sb.append(",").append(i % 3 == 0 ? "0.5" : String.valueOf(i));
        }
        return sb.toString();
    }

    @Test
    public void listShowsTheServersDataSets() throws Exception {
        user("13900000601", "bridge", "floor");
        open(2);

        JSONArray held = server().dataSets("13900000601");
        for (int i = 0; i < 2; i++) {
            assertEquals(held.getJSONObject(i).getJSONObject("info").getString("name"),
                    ((TextView) row(i, R.id.item_dataset_tv_name)).getText().toString());
            assertEquals("local\n2024-01-02 03:04:05.0", ((TextView) row(i, R.id.item_dataset_tv_con)).getText().toString());
            // Uploaded sets are not analyzable, so every row shows the lock_on icon.
            assertEquals(R.mipmap.lock_on, shadowOf(((ImageView) row(i, R.id.item_dataset_iv_status)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void importedCsvsBecomeDataSetsOnTheServer() throws Exception {
        user("13900000602");
        open(0);
        String time = "2024-01-02 03:04:05:";
        // walk.csv has an 18-column header starting with LocalTime, two full rows and a two-column
        // row. The server later holds 2 frames, so the short row is dropped. Times put a colon
        // before the milliseconds.
        pick(csv("walk.csv", cols("LocalTime", 18), cols(time + "100", 18), "broken,row", cols(time + "110", 18)));
        waitFor(() -> list.getChildCount() == 1);
        // deck.CSV has a 27-column header starting with SensorId. Each row's first cell contains
        // "1,", so a 26-count cols still yields 27 columns.
        pick(csv("deck.CSV", cols("SensorId", 27), cols("1," + time + "100", 26), cols("1," + time + "110", 26), cols("1," + time + "120", 26)));
        waitFor(() -> list.getChildCount() == 2);

        JSONArray held = server().dataSets("13900000602");
        assertEquals("walk", held.getJSONObject(0).getJSONObject("info").getString("name"));
        assertEquals("local", held.getJSONObject(0).getJSONObject("info").getString("type"));
        assertEquals(2, held.getJSONObject(0).getJSONArray("content").length());
        // The second frame's localtime must equal the row's time parsed with the colon-millisecond
        // pattern in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").parse(time + "110").getTime(), held.getJSONObject(0).getJSONArray("content").getJSONObject(1).getLong("localtime"));
        // only the lower-case suffix is stripped
        assertEquals("deck.CSV", held.getJSONObject(1).getJSONObject("info").getString("name"));
        assertEquals("lpmsb2", held.getJSONObject(1).getJSONObject("info").getString("type"));
        assertEquals(3, held.getJSONObject(1).getJSONArray("content").length());
        assertEquals("deck.CSV", ((TextView) row(1, R.id.item_dataset_tv_name)).getText().toString());
    }

    @Test
    public void importRefusesOtherFiles() throws Exception {
        user("13900000603");
        open(0);
        // The .txt file is refused with the CSV-only message.
        pick(csv("notes.txt", cols("LocalTime", 18)));
        waitFor(() -> "请选择csv格式数据文件！".equals(errorShown()));
        // A 20-column CSV is refused with an error that names the column count.
        pick(csv("wide.csv", cols("LocalTime", 20), cols("x", 20)));
        waitFor(() -> "未知数据类型：20".equals(errorShown()));
        assertEquals(0, server().dataSets("13900000603").length());
    }

    @Test
    public void anImportTheServerCannotTakeEndsInItsError() throws Exception {
        user("13900000608");
        open(0);
        // BASE_URL points at port 1 on the loopback address, so each upload fails and the error
        // shown names that host.
        Constants.BASE_URL = "http://127.0.0.1:1/";
        String time = "2024-01-02 03:04:05:100";
        for (File f : new File[]{csv("walk.csv", cols("LocalTime", 18), cols(time, 18)),
                csv("deck.csv", cols("SensorId", 27), cols("1," + time, 26))}) {
            pick(f);
            // The progress dialog is captured straight after the pick, so the wait can check that
            // this dialog closed.
            AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
            waitFor(() -> !progress.isShowing() && errorShown().contains("127.0.0.1"));
        }
        assertEquals(0, server().dataSets("13900000608").length());
    }

    @Test
    public void dataIdHashesEveryRowAndTakesAnEmptyTable() {
        DBUtil.init(RuntimeEnvironment.getApplication());
        // DBUtil.init is followed by waiting on isReady before any save.
        waitFor(DBUtil::isReady);
        List<LocalSensorData> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            rows.add(new LocalSensorData());
        }
        DBUtil.saveLocalData("same_rows", new ArrayList<>(rows));
        // Only the second row changes between the first two saves, so differing ids show that the
        // id covers rows past the first.
        rows.get(1).acc[2] = 1;
        DBUtil.saveLocalData("second_row_differs", new ArrayList<>(rows));
        DBUtil.saveLocalData("no_rows", new ArrayList<>());
        assertFalse(DBUtil.getDataId("same_rows").equals(DBUtil.getDataId("second_row_differs")));
        // A data set with no rows must still get an id.
        assertNotNull(DBUtil.getDataId("no_rows"));
    }

    @Test
    public void openAndShareExportTheCsvThroughTheFileProvider() throws Exception {
        user("13900000604", "stairs");
        open(1);
        File out = new File(host.getExternalFilesDir(null), "datasets/stairs.csv");
        // Deleting the old export first makes the line checks below read this run's file.
        out.delete();

        row(0, R.id.item_dataset_rl).performClick();
        dialogWith(R.id.dialog_bot_dataset_tv_open).findViewById(R.id.dialog_bot_dataset_tv_open).performClick();
        // Opening completes asynchronously. peekNextStartedActivity waits without consuming the
        // intent that getNextStartedActivity then takes.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/csv", view.getType());
        // The file is exposed through FileProvider under the com.obtenor.fileprovider authority,
        // with the external_files path name mapping to the external files directory.
        assertEquals("content://com.obtenor.fileprovider/external_files/datasets/stairs.csv", view.getData().toString());
        List<String> lines = Files.readAllLines(out.toPath());
        // Four lines are the header plus the 3 frames that user() uploads, each 18 columns wide.
        assertEquals(4, lines.size());
        assertEquals(18, lines.get(0).split(",").length);
        assertEquals("2.0", lines.get(2).split(",")[4]);

        row(0, R.id.item_dataset_rl).performClick();
        dialogWith(R.id.dialog_bot_dataset_tv_share).findViewById(R.id.dialog_bot_dataset_tv_share).performClick();
        // Share wraps an ACTION_SEND in a chooser, and its stream is the same content Uri that
        // open used.
        Intent send = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheDataSet() throws Exception {
        user("13900000605", "gone", "kept");
        open(2);
        // Row 0 is "gone" because user() uploads in argument order.
        row(0, R.id.item_dataset_ll_del).performClick();
        confirmHint("删除数据后将不可恢复");
        waitFor(() -> list.getChildCount() == 1);

        JSONArray held = server().dataSets("13900000605");
        assertEquals(1, held.length());
        assertEquals("kept", held.getJSONObject(0).getJSONObject("info").getString("name"));
        assertEquals("kept", ((TextView) row(0, R.id.item_dataset_tv_name)).getText().toString());

        // the tab's "暂无数据" hint shows once the list reloads empty
        row(0, R.id.item_dataset_ll_del).performClick();
        confirmHint("删除数据后将不可恢复");
        waitFor(() -> host.findViewById(R.id.frag_dataset_tv_hint).getVisibility() == View.VISIBLE);
    }

    void analyse() {
        // Taps the first row, then the analysis entry in the bottom dialog that opens.
        row(0, R.id.item_dataset_rl).performClick();
        dialogWith(R.id.dialog_bot_dataset_tv_anal).findViewById(R.id.dialog_bot_dataset_tv_anal).performClick();
    }

    @Test
    public void unlockUsesATrialThenOpensTheAnalysis() throws Exception {
        user("13900000606", "beam");
        open(1);
        analyse();
        // Analysing a locked set shows two hints in turn: first the purchase prompt, then the
        // remaining-count prompt with 3 trials left.
        confirmHint("是否前往购买");
        confirmHint("剩余分析次数：3\n本次使用一次");
        // Confirming spends one trial, so the server's analysisTrial drops to 2, the row's icon
        // turns to lock_off and the local UserManager agrees.
        waitFor(() -> server().user("13900000606").optInt("analysisTrial") == 2
                && shadowOf(((ImageView) row(0, R.id.item_dataset_iv_status)).getDrawable()).getCreatedFromResId() == R.mipmap.lock_off);
        assertTrue(server().dataSets("13900000606").getJSONObject(0).getJSONObject("info").getBoolean("analyzable"));
        assertEquals(2, UserManager.getInstance().getAnalysisTrial());

        analyse();
        // Once the set is unlocked, analysing goes straight to InterceptActivity with no hint.
        assertEquals(InterceptActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTrialsRechargeIsOfferedAndVipUnlocksFree() throws Exception {
        user("13900000607", "slab");
        // The trial counts are set so that the analysis count the app shows is 0, as the second
        // hint below expects.
        server().setTrials("13900000607", 10, 10, 0);
        // setInfo copies the server's user record into UserManager, because the counts the hints
        // show come from there.
        UserManager.getInstance().setInfo(server().user("13900000607").toString());
        open(1);
        analyse();
        confirmHint("是否前往购买");
        confirmHint("剩余分析次数：0\n分析次数用尽，是否前往充值？");
        assertNotNull(dialogWith(R.id.dialog_rechange_btn_confirm));
        // With no trials left, the recharge dialog opens and the set stays locked.
        assertFalse(server().dataSets("13900000607").getJSONObject(0).getJSONObject("info").getBoolean("analyzable"));

        // As VIP, only the purchase prompt appears, the set unlocks, and analysisTrial stays 0, so
        // no trial is spent.
        server().setVip("13900000607", true);
        UserManager.getInstance().setInfo(server().user("13900000607").toString());
        analyse();
        confirmHint("是否前往购买");
        waitFor(() -> shadowOf(((ImageView) row(0, R.id.item_dataset_iv_status)).getDrawable()).getCreatedFromResId() == R.mipmap.lock_off);
        assertEquals(0, server().user("13900000607").optInt("analysisTrial"));
    }
}
