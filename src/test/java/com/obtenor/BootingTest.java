/*
 * Boots the activity the manifest marks as launcher, taps its login button and checks that
 * LoginActivity is the next activity it starts.
 */
package com.obtenor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obtenor.view.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootingTest {

    @Test
    public void launcherLoginButtonOpensLogin() throws Exception {
        // The launcher is found through the package manager's launch intent, so the test needs no
        // launcher class name.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass narrows the loaded class so buildActivity accepts it.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity booting = Robolectric.buildActivity(launcher, launch).setup().get();

        booting.findViewById(R.id.booting_btn_login).performClick();

        Intent next = shadowOf(booting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
