/*
 * Starts a local config server and launches the splash screen under Robolectric, then waits for it
 * to finish. It next builds ExitActivity from the intent the splash started and prints the visible
 * text of both screens. ExitActivity.configUrl is pointed at the local server before either
 * activity is built.
 */
package com.valvivia.parisphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briledor.mylibrary.ExitActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import configserver.ConfigServer;

/**
 * The start: Android launches frm_SplashScreenActivity; here Robolectric does. Run it with
 * `mvn -q -B test -Dtest=Launch` (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back into the URL.
        HttpServer config = ConfigServer.start(0, new File(ConfigServer.DATA));
        ExitActivity.configUrl = "http://127.0.0.1:" + config.getAddress().getPort() + "/android/api/packageName";
        try {
            Activity splash = Robolectric.buildActivity(frm_SplashScreenActivity.class).setup().get();
            show("Splash screen", splash);
            // This loop has no upper bound and only ends once the splash finishes by itself.
            while (!splash.isFinishing()) {
                Thread.sleep(50);
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("The splash timer fired and started " + next.getComponent().getClassName());
            ExitActivity start = Robolectric.buildActivity(ExitActivity.class, next).setup().get();
            // Each round sleeps 100 ms and advances the main looper clock by 100 ms so delayed
            // posts run. It gives up after 50 rounds even if the pager still has no adapter.
            for (int i = 0; i < 50 && start.pager.getAdapter() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            show("Start screen (config from " + ExitActivity.configUrl + ")", start);
        } finally {
            // Runs in finally so the server is stopped even when a step above throws; 0 means no
            // grace delay.
            config.stop(0);
        }
    }

    /**
     * Prints a heading, then walks the whole window from its decor view.
     */
    private static void show(String title, Activity activity) {
        System.out.println("== " + title);
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses are printed too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The same indent is passed down, so the output is a flat list in tree order.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
