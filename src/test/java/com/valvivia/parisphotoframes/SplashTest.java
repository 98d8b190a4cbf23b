/*
 * Robolectric tests of the splash screen. The first test checks the values it writes to the X1
 * preferences and that it starts ExitActivity and finishes once its timer fires. The second test
 * checks that pressing Back and destroying the screen before then starts nothing.
 */
package com.valvivia.parisphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.briledor.mylibrary.ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void storesLaunchPrefsAndOpensExitActivityWhenTimerFires() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("X1", 0);
        // The splash is launched twice before the checks, and send_notyification is expected to
        // read 2 after both launches.
        Robolectric.buildActivity(frm_SplashScreenActivity.class).setup();
        frm_SplashScreenActivity splash = Robolectric.buildActivity(frm_SplashScreenActivity.class).setup().get();

        assertEquals(2, prefs.getInt("send_notyification", 0));
        assertEquals(MainActivity.class.getName(), prefs.getString("main_class", null));
        assertEquals("1", prefs.getString("virsioncode", null));
        assertEquals("splash", prefs.getString("splash_not", null));

        ShadowActivity shadow = shadowOf(splash);
        // Polls up to 100 times, sleeping 50 ms each round, about 5 s in all, for the splash to
        // finish.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
        }
        Intent next = shadow.getNextStartedActivity();
        assertNotNull("timer fired", next);
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backBeforeTheTimerFiresOpensNothing() throws Exception {
        ActivityController<frm_SplashScreenActivity> controller = Robolectric.buildActivity(frm_SplashScreenActivity.class).setup();
        controller.get().onBackPressed();
        // The full pause, stop and destroy sequence runs right after Back, before any timer could
        // fire.
        controller.pause().stop().destroy();
        // Waits 3.5 s of real time, then expects that nothing was started.
        Thread.sleep(3500);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
