package com.obtenor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtenor.network.HttpUtil;
import com.obtenor.stub.StubServer;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.SharedPreferencesUtil;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests: the server stand-in on 127.0.0.1 with the app pointed at it, a wait that
 * runs the main looper, and a logged-in user.
 */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** The server stand-in (one per test JVM), with Constants.BASE_URL and HttpUtil.SERVER_URL pointed at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
        }
        // These are set on every call, not only at start, so the app's URLs point here whatever
        // they held before.
        Constants.BASE_URL = server.url();
        // The URL is used without its trailing slash: a url() ending in "/" loses that one slash.
        HttpUtil.SERVER_URL = server.url().replaceAll("/$", "");
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // This runs the tasks posted to the main looper, such as UI callbacks, before each
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // The sleep gives background threads, such as network calls, time to progress
                // between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Registers the phone on the server and logs the app in as that user, as a saved login does. */
    public static void loggedIn(String phone) {
        String token = server().register(phone, "secret1");
        SharedPreferencesUtil.saveToken(RuntimeEnvironment.getApplication(), token);
        UserManager.getInstance().setInfo(server().user(phone).toString());
    }
}
