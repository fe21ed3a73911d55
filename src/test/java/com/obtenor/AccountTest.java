/*
 * Drives the account features under Robolectric the way a user reaches them. Each test starts from
 * the launcher, from a logged-in MainActivity or from the screen itself, against a StubServer that
 * records users, SMS codes, files and feedback. Helpers open the activity named by each started
 * intent, type, click, and wait through TestSupport.waitFor for asynchronous replies. Most tests
 * then read results back from the server, the saved token, toasts or dialogs.
 */
package com.obtenor;

import static com.obtenor.TestSupport.loggedIn;
import static com.obtenor.TestSupport.server;
import static com.obtenor.TestSupport.waitFor;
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
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obtenor.stub.StubServer;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.SharedPreferencesUtil;
import com.obtenor.view.activity.AboutActivity;
import com.obtenor.view.activity.BootingActivity;
import com.obtenor.view.activity.ChatActivity;
import com.obtenor.view.activity.FeedbackActivity;
import com.obtenor.view.activity.IconActivity;
import com.obtenor.view.activity.InfoActivity;
import com.obtenor.view.activity.LoginActivity;
import com.obtenor.view.activity.MainActivity;
import com.obtenor.view.activity.PwdActivity;
import com.obtenor.view.activity.SafeActivity;
import com.obtenor.view.activity.WebActivity;
import com.obtenor.view.dialog.NotFoundDialog;
import com.obtenor.widget.ItemGroup;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from the screen the app reaches it by, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * This application's shadow records started activities and granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        // TestSupport.server() supplies the StubServer that each test talks to.
        server = server();
    }

    // ------------------------------------------------------------------ helpers

    /** The next activity the app started (waits for it). */
    private Intent next() {
        // A one-element array holds the result because the lambda can only assign through an
        // effectively final reference.
        Intent[] got = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call sees a later start.
        waitFor(() -> (got[0] = shadowOf(app).getNextStartedActivity()) != null);
        return got[0];
    }

    private Intent next(Class<?> expected) {
        Intent intent = next();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // Builds the activity named by the intent's component and passes the intent in, so its
        // extras reach the screen; the cast trusts the caller's expected type.
        return (T) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private <T extends Activity> T open(Class<T> cls) throws Exception {
        return open(new Intent(app, cls));
    }

    private BootingActivity launch() throws Exception {
        // The return type is BootingActivity because the manifest's launcher is expected to be
        // that class; any other launcher fails with a ClassCastException.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Even with an always-true condition, each click passes through waitFor like every other
        // wait.
        waitFor(() -> true);
    }

    private static String toast() {
        waitFor(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String alertAfter(AlertDialog before) {
        // Waits for an alert other than before, and with null any alert counts; String.valueOf
        // turns a missing message into "null".
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private String user(String phone, String key) throws Exception {
        // Reads one field of the server's stored user record; JSONObject.getString throws if the
        // key is absent.
        return server.user(phone).getString(key);
    }

    /** MainActivity of a logged-in user, on the "me" tab. */
    private MainActivity me(String phone) throws Exception {
        loggedIn(phone);
        MainActivity main = open(MainActivity.class);
        toMe(main);
        return main;
    }

    private static void toMe(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_me);
        // Waiting for the name view makes sure the me fragment is in place before callers look up
        // its views.
        waitFor(() -> main.findViewById(R.id.frag_me_tv_name) != null);
    }

    /** Login screen as reached from the launcher without a saved login. */
    private LoginActivity login() throws Exception {
        // With no saved token, BootingActivity shows the privacy dialog and stays instead of
        // logging in.
        SharedPreferencesUtil.clearToken(app);
        BootingActivity booting = launch();
        click(booting, R.id.booting_btn_login);
        return open(next(LoginActivity.class));
    }

    private static void agree(LoginActivity login) {
        ((CheckBox) login.findViewById(R.id.login_cb_agreement)).setChecked(true);
    }

    private String requestCode(LoginActivity login, String phone) {
        type(login, R.id.login_et_phone, phone);
        click(login, R.id.login_btn_sms);
        // The code is read from the server only after the server has recorded one for this phone.
        waitFor(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    // ------------------------------------------------------------------ launch, login, register

    @Test
    public void savedTokenLogsInAndOpensMain() throws Exception {
        loggedIn("13900000001");
        UserManager.getInstance().setPhoneNumber(null); // filled again from login_with_token
        BootingActivity booting = launch();
        next(MainActivity.class);
        assertTrue(booting.isFinishing());
        assertEquals("13900000001", UserManager.getInstance().getPhoneNumber());
    }

    @Test
    public void invalidSavedTokenIsDroppedAndBootingWaits() throws Exception {
        SharedPreferencesUtil.saveToken(app, "no-such-token");
        BootingActivity booting = launch();
        // BootingActivity erases a rejected token, so waiting for that shows the reply has been
        // handled.
        waitFor(() -> SharedPreferencesUtil.getToken(app).isEmpty());
        assertFalse(booting.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the privacy dialog
        // Nothing was started, so the launcher remains the only screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void smsRegistersNewUserWhoSetsPasswordThenMain() throws Exception {
        String phone = "13900000003";
        LoginActivity login = login();
        // In SMS mode the code is typed into the password field.
        type(login, R.id.login_et_psw, requestCode(login, phone));
        agree(login);
        click(login, R.id.login_btn_login);
        // A new phone signing in by code lands on PwdActivity, already holding the token the
        // server issued.
        PwdActivity pwd = open(next(PwdActivity.class));
        assertEquals(SharedPreferencesUtil.getToken(app), user(phone, "token"));

        // An empty new password only produces a toast.
        type(pwd, R.id.pwd_et_con, "");
        click(pwd, R.id.pwd_btn_upload);
        assertEquals("新密码不能为空", toast());
        type(pwd, R.id.pwd_et_con, "pw123456");
        ((ItemGroup) pwd.findViewById(R.id.pwd_ig_name)).setItem_group_et_con("小明");
        click(pwd, R.id.pwd_btn_upload);
        next(MainActivity.class);
        assertEquals("pw123456", user(phone, "password"));
        assertEquals("小明", user(phone, "username"));
    }

    @Test
    public void smsLoginChecksFormatsAndCode() throws Exception {
        String phone = "13900000004";
        // The phone is registered first, so a correct code goes straight to MainActivity rather
        // than PwdActivity.
        server.register(phone, "pw");
        LoginActivity login = login();
        String code = requestCode(login, phone);
        click(login, R.id.login_btn_login); // agreement not ticked: only a hint
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        agree(login);
        type(login, R.id.login_et_phone, "12345");
        click(login, R.id.login_btn_login);
        // Five digits fail the phone format check.
        assertEquals("手机号格式不正确", toast());
        type(login, R.id.login_et_phone, phone);
        type(login, R.id.login_et_psw, "12");
        click(login, R.id.login_btn_login);
        // Two digits fail the code format check.
        assertEquals("验证码格式不正确", toast());
        // Picks a six-digit code that is sure to differ from the real one.
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(login, R.id.login_et_psw, wrong);
        click(login, R.id.login_btn_login);
        // A code with the right format but the wrong value comes back as the server's error in an
        // alert.
        assertEquals("验证码错误", alertAfter(null));

        type(login, R.id.login_et_psw, code);
        click(login, R.id.login_btn_login);
        next(MainActivity.class); // a known user goes straight on
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginShowsServerMessageOnWrongPassword() throws Exception {
        String phone = "13900000005";
        server.register(phone, "right-pw");
        LoginActivity login = login();
        type(login, R.id.login_et_phone, phone);
        // performClick is used instead of click, so the code reply is still pending when the mode
        // switches.
        login.findViewById(R.id.login_btn_sms).performClick();
        click(login, R.id.login_tv_way); // to password mode before the code's answer
        // Waiting for the send reply keeps its toast from arriving during the password checks
        // below.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        agree(login);
        type(login, R.id.login_et_phone, phone);
        click(login, R.id.login_btn_login);
        // In password mode, an empty field only brings a toast asking for the password.
        assertEquals("请输入密码", toast());
        type(login, R.id.login_et_psw, "wrong-pw");
        click(login, R.id.login_btn_login);
        // The server's error for a wrong password is shown in an alert.
        assertEquals("密码错误", alertAfter(null));

        type(login, R.id.login_et_psw, "right-pw");
        click(login, R.id.login_btn_login);
        next(MainActivity.class);
        // A password login saves the same token the server holds for this user.
        assertEquals(user(phone, "token"), SharedPreferencesUtil.getToken(app));
    }

    @Test
    public void agreementLinkOpensWebWithTitle() throws Exception {
        LoginActivity login = login();
        click(login, R.id.login_v_agreement);
        WebActivity web = open(next(WebActivity.class));
        // The title bar shows the TITLE extra that the agreement link sets.
        assertEquals("用户服务协议和隐私政策", ((TextView) web.findViewById(R.id.tit_tv_tit)).getText().toString());
    }

    // ------------------------------------------------------------------ profile

    @Test
    public void mainAndMeRefreshTheProfile() throws Exception {
        String phone = "13900000006";
        loggedIn(phone);
        // MainActivity fetches the profile when it opens, and the test waits for the analysis
        // count of 7 from it.
        server.setTrials(phone, 10, 10, 7);
        server.setVip(phone, true);
        MainActivity main = open(MainActivity.class);
        waitFor(() -> UserManager.getInstance().getAnalysisTrial() == 7);
        server.setTrials(phone, 10, 10, 5);
        toMe(main);
        waitFor(() -> UserManager.getInstance().getAnalysisTrial() == 5); // the tab's own get_info
        // the tab was drawn from the profile MainActivity refreshed
        assertEquals(phone, ((TextView) main.findViewById(R.id.frag_me_tv_name)).getText().toString());
        // A VIP account shows the member label.
        assertEquals("会员用户", ((TextView) main.findViewById(R.id.frag_me_tv_identity)).getText().toString());
        assertEquals("剩余分析次数：7", ((TextView) main.findViewById(R.id.frag_me_tv_ana)).getText().toString());
    }

    @Test
    public void infoChangesUserNameAndKeepsTheOldOneWhenUnsent() throws Exception {
        String phone = "13900000007";
        MainActivity main = me(phone);
        String old = UserManager.getInstance().getUsername();
        click(main, R.id.frag_me_tv_name);
        InfoActivity info = open(next(InfoActivity.class));
        EditText name = ((ItemGroup) info.findViewById(R.id.info_ig_name)).getContentEdit();
        Constants.BASE_URL = "http://127.0.0.1:1/"; // nothing answers there
        rename(info, name);
        alertAfter(null);
        // After the failed request, both UserManager and the field go back to the old name.
        assertEquals(old, UserManager.getInstance().getUsername());
        assertEquals(old, name.getText().toString());

        // server() is called again before the second rename, which is then expected to reach the
        // StubServer.
        server();
        rename(info, name);
        waitFor(() -> "新名字".equals(server.user(phone).optString("username")));
    }

    private static void rename(InfoActivity info, EditText name) {
        name.requestFocus();
        name.setText("新名字");
        shadowOf(info).setCurrentFocus(name); // Robolectric keeps the focus it reports itself
        // a touch outside the field hides the keyboard and sends the name
        info.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private IconActivity iconScreen(String phone) throws Exception {
        loggedIn(phone);
        // Camera and storage permissions are granted first, so the sheet's choices can go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        IconActivity icon = open(IconActivity.class);
        // A long press on the avatar opens the bottom sheet that the helpers below click in.
        icon.findViewById(R.id.icon_iv).performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return icon;
    }

    private static void sheet(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        waitFor(() -> true);
    }

    @Test
    public void albumPictureIsCroppedUploadedAndSet() throws Exception {
        String phone = "13900000008";
        IconActivity icon = iconScreen(phone);
        sheet(R.id.dialog_bot_icon_tv_album);
        Intent album = next();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The picked file only needs to exist with some bytes; its content is not a real
            // image.
            out.write("picture".getBytes());
        }
        // Delivers the album's result with the file's Uri as data, as a picker would.
        shadowOf(icon).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = next();
        // The app passes the picked Uri on unchanged as the crop input.
        assertEquals(Uri.fromFile(picked), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The test plays the cropper's part by writing the output file the app asked for.
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            out.write("cropped".getBytes());
        }
        shadowOf(icon).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The upload ends with the server storing a .jpg address under its files/ path.
        waitFor(() -> server.user(phone).optString("image").endsWith(".jpg"));
        assertTrue(user(phone, "image").startsWith(server.url() + "files/"));
    }

    @Test
    public void cameraPictureGoesToCropAndDefaultAvatarRestores() throws Exception {
        String phone = "13900000009";
        // A camera feature and one camera are declared so that the camera choice goes ahead.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        IconActivity icon = iconScreen(phone);
        sheet(R.id.dialog_bot_icon_tv_camera);
        Intent camera = next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera reply carries an 8 by 8 bitmap in the "data" extra, the thumbnail form of
        // ACTION_IMAGE_CAPTURE.
        shadowOf(icon).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Uri photo = next().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // The app has written that bitmap to a file and handed it to the cropper as input.
        assertTrue(new File(photo.getPath()).isFile());

        icon.findViewById(R.id.icon_iv).performLongClick();
        waitFor(() -> true);
        sheet(R.id.dialog_bot_icon_tv_recover);
        // Restoring the default avatar sets the server's image to the default address.
        waitFor(() -> server.user(phone).optString("image").startsWith("https://default-icon.example/"));
    }

    @Test
    public void answersArrivingAfterTheScreenIsGoneAreDropped() throws Exception {
        loggedIn("13900000015");
        // The activity is destroyed at once, so its profile reply can arrive after it is gone.
        Robolectric.buildActivity(PwdActivity.class).create().start().resume().pause().stop().destroy(); // profile still asked
        ActivityController<IconActivity> icon = Robolectric.buildActivity(IconActivity.class).setup();
        icon.get().findViewById(R.id.icon_iv).performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bot_icon_tv_recover).performClick();
        icon.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1500;
        // The test has no assertion; it fails only if handling the late replies throws.
        waitFor(() -> System.currentTimeMillis() > end); // time for both answers
    }

    @Test
    public void safeChangesPasswordWithSmsCodeThenBooting() throws Exception {
        String phone = "13900000010";
        MainActivity main = me(phone);
        click(main, R.id.frag_me_ig_safe);
        SafeActivity safe = open(next(SafeActivity.class));
        click(safe, R.id.safe_ig_pwd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The code is requested from inside the password dialog.
        dialog.findViewById(R.id.dialog_pwd_btn_sms).performClick();
        waitFor(() -> server.smsCode(phone) != null);
        // The code the server recorded for the phone is kept for the second attempt.
        String code = server.smsCode(phone);
        ((EditText) dialog.findViewById(R.id.dialog_pwd_et_sms)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) dialog.findViewById(R.id.dialog_pwd_et_psw)).setText("new-pw");
        dialog.findViewById(R.id.dialog_pwd_btn_confirm).performClick();
        // A wrong code ends in a failure toast, and the stored password stays as it was.
        waitFor(() -> "修改失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret1", user(phone, "password"));

        click(safe, R.id.safe_ig_pwd);
        // The second try reuses the first code rather than asking for a new one.
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.dialog_pwd_et_sms)).setText(code);
        ((EditText) again.findViewById(R.id.dialog_pwd_et_psw)).setText("new-pw");
        again.findViewById(R.id.dialog_pwd_btn_confirm).performClick();
        next(BootingActivity.class);
        assertEquals("new-pw", user(phone, "password"));
        // A password change signs the user out to BootingActivity, finishing both SafeActivity and
        // MainActivity.
        assertTrue(safe.isFinishing() && main.isFinishing());
    }

    // ------------------------------------------------------------------ me tab

    @Test
    public void contactSupportDialsTextsOrChats() throws Exception {
        MainActivity main = me("13900000011");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        click(main, R.id.frag_me_ig_contact);
        // Item 0 dials the support number.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the number; it does not place the call.
        assertEquals("tel:13800000000", dial.getDataString());

        click(main, R.id.frag_me_ig_contact);
        // the phone's SMS service, which Robolectric lacks: answers every call with a default
        Class<? extends IInterface> isms = Class.forName("com.android.internal.telephony.ISms").asSubclass(IInterface.class);
        Binder binder = new Binder();
        // The service is registered under "isms" before the SMS choice, so sending the text finds
        // it.
        ShadowServiceManager.addBinderService("isms", isms, isms.cast(Proxy.newProxyInstance(isms.getClassLoader(),
                new Class<?>[]{isms}, (proxy, m, args) -> m.getName().equals("asBinder") ? binder
                        : m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null)));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_hint_et_con)).setText("你好");
        input.findViewById(R.id.dialog_input_btn_confirm).performClick();
        // The text and the destination address are read back from the shadow SmsManager.
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13800000000", sms.getDestinationAddress());
        assertEquals("你好", sms.getText());

        click(main, R.id.frag_me_ig_contact);
        // Item 2 opens the in-app chat.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        next(ChatActivity.class);
    }

    @Test
    public void aboutShowsVersionAgreementFeedbackAndUpdate() throws Exception {
        String phone = "13900000012";
        MainActivity main = me(phone);
        click(main, R.id.frag_me_ig_about);
        AboutActivity about = open(next(AboutActivity.class));
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_tv_ver)).getText().toString());

        click(about, R.id.about_ig_update);
        // Before setLatestVersion(2), the update check reports that no update exists.
        assertEquals("当前已经是最新版本", alertAfter(null));
        server.setLatestVersion(2);
        // The first alert is kept so the next wait needs a newer alert rather than matching this
        // one again.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        click(about, R.id.about_ig_update);
        assertEquals("存在新版本，请前往应用商店更新", alertAfter(first));
        server.setLatestVersion(1);

        click(about, R.id.about_ig_agreement);
        assertEquals("用户服务协议和隐私政策", next(WebActivity.class).getStringExtra("TITLE"));

        click(about, R.id.about_ig_feedback);
        FeedbackActivity feedback = open(next(FeedbackActivity.class));
        // Empty feedback is refused with a toast.
        click(feedback, R.id.feed_btn_upload);
        assertEquals("反馈内容不能为空", toast());
        type(feedback, R.id.feed_et_con, "很好用");
        click(feedback, R.id.feed_btn_upload);
        waitFor(feedback::isFinishing);
        // The newest feedback entry is the last one in the server's array.
        assertEquals("很好用", server.feedback().getJSONObject(server.feedback().length() - 1).getString("description"));
    }

    @Test
    public void logOutClearsTokenAndOpensLogin() throws Exception {
        MainActivity main = me("13900000013");
        click(main, R.id.frag_me_btn_exit);
        next(LoginActivity.class);
        // Logout goes to LoginActivity rather than BootingActivity, and finishes MainActivity.
        assertEquals("", SharedPreferencesUtil.getToken(app));
        assertTrue(main.isFinishing());
    }

    @Test
    public void deleteAccountRemovesUserAndOpensBooting() throws Exception {
        String phone = "13900000014";
        MainActivity main = me(phone);
        click(main, R.id.frag_me_btn_del);
        // Confirming in the hint dialog carries out the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_btn_confirm).performClick();
        next(BootingActivity.class);
        assertNull(server.user(phone));
        assertEquals("", SharedPreferencesUtil.getToken(app));
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ shared views

    @Test
    @Config(qualifiers = "xxhdpi")
    public void itemGroupSizesAreSpAndNotFoundDialogShowsItsText() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // At xxhdpi with the default font scale, scaledDensity is 3, so 20sp is 60 px and 14sp is
        // 42 px.
        float sp = a.getResources().getDisplayMetrics().scaledDensity;
        ItemGroup sized = new ItemGroup(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_size, "20sp").addAttribute(R.attr.edit_text_size, "14sp").build());
        assertEquals(20 * sp, ((TextView) sized.findViewById(R.id.item_group_tv_tit)).getTextSize(), 0.01);
        assertEquals(14 * sp, sized.getContentEdit().getTextSize(), 0.01);
        ItemGroup plain = new ItemGroup(a, Robolectric.buildAttributeSet().build());
        // Without attributes the title falls back to 16sp, which is 48 px here.
        assertEquals(16 * sp, ((TextView) plain.findViewById(R.id.item_group_tv_tit)).getTextSize(), 0.01);

        NotFoundDialog notFound = new NotFoundDialog(a);
        notFound.showDialog(a, "没有找到", v -> notFound.dismiss());
        // showDialog puts the passed text into the dialog's content view.
        assertEquals("没有找到", ((TextView) notFound.findViewById(R.id.dialog_not_tv_con)).getText().toString());
    }
}
