/*
 * Robolectric tests of ExitActivity's start and exit screens, each run against a ConfigServer on a
 * free loopback port whose URL replaces ExitActivity.configUrl. setUp resets the static
 * splashState, deletes the saved offline config file and writes the preferences the screen reads;
 * tearDown stops the server and destroys each activity opened through open(). Most tests launch
 * through launchLoaded, then check the home page, dialogs, toasts and the intent each tap starts.
 * Statics such as interstitialAdId and the app name lists outlive a test, so some tests reset
 * them. The main looper is paused: delayed work runs only when a test idles it.
 */
package com.briledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briledor.fragment.HomeFragment;
import com.briledor.mylibrary.ExitActivity;
import com.briledor.mylibrary.MoreAppActivity;
import com.briledor.mylibrary.R;
import com.briledor.slider.ClickableViewPager;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;
import com.valvivia.parisphotoframes.MainActivity;

import com.valvivia.parisphotoframes.EditorTest;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import configserver.ConfigServer;

/** The start screen as the splash opens it, against the config-server stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * setUp starts one server, and startServer replaces it when a test needs other data.
     */
    private HttpServer server;
    /**
     * Every controller made by open(), so tearDown can end them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        startServer(new File(ConfigServer.DATA));
        // Other tests set this static to 1, so each test starts again from 0.
        ExitActivity.splashState = 0;
        // Tests see no saved answer unless they write or make one themselves.
        new File(Environment.getExternalStorageDirectory(), "Android/data/offline_data_india.txt").delete();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
        // What the splash screen writes before it opens the start screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("X1", Context.MODE_PRIVATE).edit()
                .putString("main_class", MainActivity.class.getName()).putString("virsioncode", "1")
                .putString("splash_not", "splash").commit();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the listener without waiting for open exchanges.
        server.stop(0);
        // Ends the home page's slider timers with their screens.
        for (ActivityController<?> controller : opened) {
            try {
                // One test destroys its controller itself, so a second destroy may throw; that is
                // ignored.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
            }
        }
    }

    private void startServer(File data) throws Exception {
        // Only one server listens at a time when a test restarts it with other data.
        if (server != null) {
            server.stop(0);
        }
        // Port 0 lets the system pick a free port, and the URL is built from the port actually
        // bound.
        server = ConfigServer.start(0, data);
        ExitActivity.configUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/android/api/packageName";
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of idling plus 25 ms of real sleep, about 5 s, so work finishing off
        // the main thread has time to post its results.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The condition is checked once more, so a success on the last round still passes.
        assertTrue("timed out", done.call());
    }

    private static void idleFor(long ms) {
        // Advances the paused looper's clock and runs the work due within that time, with no real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The controller is recorded before setup, so tearDown also covers an activity whose setup
        // throws.
        opened.add(controller);
        return controller.setup().get();
    }

    private ExitActivity launch() {
        return open(ExitActivity.class, null);
    }

    /** Launches and waits until the config answer has filled the home page. */
    private ExitActivity launchLoaded() throws Exception {
        final ExitActivity activity = launch();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Ready once the pager field is set and a HomeFragment has a view.
                return activity.pager != null && home(activity) != null;
            }
        });
        // Gives work posted right after the home page appears time to run.
        idleFor(100);
        return activity;
    }

    private static View home(ExitActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                // The first HomeFragment's view, or null while none has been added.
                return f.getView();
            }
        }
        return null;
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both mobile and Wi-Fi info leaves no network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    private static String itemName(View parent, int listId, int position) {
        RecyclerView list = (RecyclerView) parent.findViewById(listId);
        // The position counts laid-out RecyclerView children, which matches the adapter position
        // only while the list is unscrolled.
        return ((TextView) list.getChildAt(position).findViewById(R.id.app_name)).getText().toString();
    }

    private static Intent next(android.app.Activity activity) {
        // Each call takes the intent off the queue, so a second call returns the next one, or null
        // when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(String link, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    private static void assertOpensMain(Intent intent) {
        // Only the target class name is compared.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void configFromServerFillsHomePageSavesItAndAdIds() throws Exception {
        // The server data has 12 apps; its answer sets the ad ids and the top group, apps 1 to 4.
        ExitActivity activity = launchLoaded();
        assertEquals("server-interstitial", ExitActivity.interstitialAdId);
        assertEquals("server-fb-interstitial", ExitActivity.facebookInterstitialId);
        assertEquals(Arrays.asList("Server App 1", "Server App 2", "Server App 3", "Server App 4"), ExitActivity.topAppNames);
        assertEquals(12, ExitActivity.allAppNames.size());
        String saved = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                "Android/data/offline_data_india.txt").toPath()), "UTF-8");
        assertTrue(saved.contains("Server App 12"));
        assertEquals(View.GONE, activity.findViewById(R.id.loadeddata).getVisibility());

        View home = home(activity);
        assertEquals("Server App 1", itemName(home, R.id.recycle_tab1, 0));
        assertEquals("Server App 5", itemName(home, R.id.recycle_tab2, 0));
        assertEquals("Server App 9", itemName(home, R.id.recycle_tab3, 0));
        // The first three tabs start at apps 1, 5 and 9; the fourth starts again at app 1.
        assertEquals("Server App 1", itemName(home, R.id.recycle_tab4, 0));
        assertEquals(12, ((ClickableViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());

        // The banner slot for the configured banner id, which no ad fills.
        AdView banner = (AdView) ((ViewGroup) activity.findViewById(R.id.myContainer_fbBanner)).getChildAt(0);
        assertEquals("server-banner", banner.getAdUnitId());
        idleFor(2000);
        // Two seconds later the banner slot still has no child view.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void homePageTapsOpenLinksBannersAndMoreApps() throws Exception {
        ExitActivity activity = launchLoaded();
        View home = home(activity);
        ((RecyclerView) home.findViewById(R.id.recycle_tab1)).getChildAt(1).performClick();
        // Child 1 of the first tab is app 2, so its link ends in server2.
        assertOpens("market://details?id=com.madeup.server2", next(activity));
        ((RecyclerView) home.findViewById(R.id.recycle_tab2)).getChildAt(0).performClick();
        assertOpens("market://details?id=com.madeup.server5", next(activity));
        ((RecyclerView) home.findViewById(R.id.recycle_tab3)).getChildAt(0).performClick();
        assertOpens("market://details?id=com.madeup.server9", next(activity));
        ((RecyclerView) home.findViewById(R.id.recycle_tab4)).getChildAt(2).performClick();
        // Child 2 of the fourth tab is app 3, since that tab lists all apps in order from app 1.
        assertOpens("market://details?id=com.madeup.server3", next(activity));

        int[] ids = {R.id.home_more1, R.id.more_App, R.id.more_App2, R.id.more_App3};
        int[] tabs = {1, 1, 2, 3};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(MoreAppActivity.class.getName(), next(activity).getComponent().getClassName());
            // Two of the four buttons select tab 1, and the others tabs 2 and 3.
            assertEquals(tabs[i], MoreAppTab.selectedTab);
        }

        // A tap on a banner opens its app; the slider moves on by itself every 3 s.
        ClickableViewPager slider = (ClickableViewPager) home.findViewById(R.id.pager);
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // A down and up at the same point 50 ms apart is a tap; banner index n opens app n + 1.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        idleFor(500);
        int shown = slider.getCurrentItem();
        assertOpens("market://details?id=com.madeup.server" + (shown + 1), next(activity));
        // 3.1 s of real time, just past the 3 s period, then the main looper runs whatever the
        // slide timer posted.
        Thread.sleep(3100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(slider.getCurrentItem() > shown);
    }

    @Test
    public void moreAppsListsTopAndSecondAppsAndOpensLinks() throws Exception {
        ExitActivity activity = launchLoaded();
        home(activity).findViewById(R.id.more_App2).performClick();
        // Robolectric doesn't start activities by itself, so the started intent is opened here by
        // hand.
        MoreAppActivity more = open(MoreAppActivity.class, next(activity));
        idleFor(100);
        View root = more.findViewById(android.R.id.content);
        assertEquals("Server App 2", itemName(root, R.id.recycle_tab1, 1));
        assertEquals("Server App 5", itemName(root, R.id.recycle_tab2, 0));
        ((RecyclerView) more.findViewById(R.id.recycle_tab2)).getChildAt(3).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertOpens("market://details?id=com.madeup.server8", open);
        // The intent comes from the application context, so it needs the new-task flag.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        View banner = ((ViewGroup) more.findViewById(R.id.myContainer_fbBanner)).getChildAt(0);
        assertTrue(banner instanceof AdView);
    }

    @Test
    public void startAsksPrivacyOnceThenOpensMainClassThroughAds() throws Exception {
        ExitActivity activity = launchLoaded();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topPanel1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.topPanel2).getVisibility());
        // The start panel sits above the slider.
        assertTrue(activity.findViewById(R.id.pager).getTop() >= activity.findViewById(R.id.topPanel1).getBottom());
        activity.findViewById(R.id.start_view).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        TextView go = (TextView) privacy.findViewById(R.id.Continue);
        CheckBox accept = (CheckBox) privacy.findViewById(R.id.accept);
        assertFalse(go.isEnabled());
        accept.performClick();
        assertTrue(go.isEnabled());
        assertEquals(R.drawable.round, shadowOf(go.getBackground()).getCreatedFromResId());
        accept.performClick();
        assertFalse(go.isEnabled());
        // The Continue background follows the checkbox, and unchecking it shows a toast.
        assertEquals(R.drawable.round_privacy, shadowOf(go.getBackground()).getCreatedFromResId());
        assertEquals("Please agree terms", ShadowToast.getTextOfLatestToast());
        privacy.findViewById(R.id.privacy_term).performClick();
        assertOpens("https://terms.example/server", next(activity));
        accept.performClick();
        go.performClick();
        assertFalse(privacy.isShowing());
        // Continuing with the box checked stores skip_dialog = 1 and leaves splashState at 0.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("X1", Context.MODE_PRIVATE).getInt("skip_dialog", 0));
        assertEquals(0, ExitActivity.splashState);

        // The loading dialog stays up while AdMob and then Audience Network fail; the last failure opens the target.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(loading.findViewById(R.id.loaded).getBackground() instanceof android.graphics.drawable.AnimationDrawable);
        assertNull(next(activity));
        idleFor(1100);
        assertNull(next(activity));
        idleFor(1100);
        // Nothing starts for 1.1 s, and after 2.2 s in all the main class opens.
        assertOpensMain(next(activity));

        // A later START skips the dialog.
        activity.findViewById(R.id.start_view).performClick();
        // A new dialog shows, and the privacy dialog is not shown again.
        assertNotSame(privacy, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.loaded) != null);
        // The same 2.2 s passes before the main class opens.
        idleFor(2200);
        assertOpensMain(next(activity));
    }

    @Test
    public void privacyDeclineClosesAndReadMoreNeedsNetwork() throws Exception {
        ExitActivity activity = launchLoaded();
        activity.findViewById(R.id.start_view).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The network is lost only after the dialog is up, so only the read-more link sees it.
        goOffline();
        privacy.findViewById(R.id.privacy_term).performClick();
        assertEquals("Network Not Available...", ShadowToast.getTextOfLatestToast());
        privacy.findViewById(R.id.decline).performClick();
        assertFalse(privacy.isShowing());
        idleFor(3000);
        // After a decline, nothing is started even 3 s later.
        assertNull(next(activity));
    }

    @Test
    public void backOnExitScreenShowsExitPanel() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("X1", Context.MODE_PRIVATE).edit()
                .putString("splash_not", "main").commit();
        // With splash_not set to "main" and splashState set to 1, the exit panel shows instead of
        // the start panel.
        ExitActivity.splashState = 1; // as MainActivity's back sets it
        ExitActivity activity = launchLoaded();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topPanel2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.topPanel1).getVisibility());
        View thanks = activity.findViewById(R.id.topPanel2);
        // A non-zero height means the panel was really laid out, not just made visible.
        assertTrue(thanks.getHeight() > 0);
        assertTrue(activity.findViewById(R.id.pager).getTop() >= thanks.getBottom());
        View panel = activity.findViewById(R.id.dialog_view);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.findViewById(R.id.no).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        activity.findViewById(R.id.home_exit).performClick();
        idleFor(2200);
        // The exit button opens the main class after the same 2.2 s.
        assertOpensMain(next(activity));

        activity.findViewById(R.id.yes).performClick();
        // Yes writes "splash" back and finishes the activity.
        assertEquals("splash", activity.getSharedPreferences("X1", Context.MODE_PRIVATE).getString("splash_not", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnStartScreenOnlyAsksForStart() throws Exception {
        ExitActivity activity = launchLoaded();
        activity.onBackPressed();
        assertEquals("Press On START button", ShadowToast.getTextOfLatestToast());
        // Back only shows a toast here: no panel appears and the activity stays open.
        assertEquals(View.GONE, activity.findViewById(R.id.dialog_view).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void olderVersionGetsUpdateDialog() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("X1", Context.MODE_PRIVATE).edit()
                .putString("virsioncode", "0").commit();
        final ExitActivity activity = launch();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens("market://details?id=com.valvivia.parisphotoframes", next(activity));
        // The update alert's button opens the app's store page, and the home page is never built.
        assertNull(activity.pager);
    }

    @Test
    public void unknownPackageGetsServerProblemToast() throws Exception {
        File empty = File.createTempFile("config", ".json");
        // The "{}" answer has no entry for this package.
        Files.write(empty.toPath(), "{}".getBytes("UTF-8"));
        startServer(empty);
        final ExitActivity activity = launch();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "Something Server Problem.....".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(activity.pager);
    }

    @Test
    public void offlineWithoutSavedFileUsesBundledConfigAndStartOpensAtOnce() throws Exception {
        goOffline();
        // A saved file that can't be read counts as none.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/offline_data_india.txt").mkdirs());
        ExitActivity activity = launch();
        idleFor(100);
        assertEquals("offline-interstitial", ExitActivity.interstitialAdId);
        // Each group has 3 apps and is filled up from all apps 5..10.
        assertEquals(Arrays.asList("Offline App 1", "Offline App 2", "Offline App 3", "Offline App 6",
                "Offline App 7", "Offline App 8"), ExitActivity.topAppNames);
        // Index 8 of the third group is app 11.
        assertEquals("Offline App 11", ExitActivity.thirdAppNames.get(8));
        assertEquals("Offline App 1", itemName(home(activity), R.id.recycle_tab1, 0));

        activity.findViewById(R.id.start_view).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        ((CheckBox) privacy.findViewById(R.id.accept)).performClick();
        privacy.findViewById(R.id.Continue).performClick();
        // Offline, Continue opens the main class at once, with no wait.
        assertOpensMain(next(activity));
    }

    @Test
    public void offlineWithSavedFileUsesLastServerAnswer() throws Exception {
        launchLoaded();
        // The first launch may change splashState, so it is reset before the offline launch.
        ExitActivity.splashState = 0;
        goOffline();
        launch();
        idleFor(100);
        // The second launch reads the answer saved by the first.
        assertEquals("server-interstitial", ExitActivity.interstitialAdId);
        assertEquals("Server App 1", ExitActivity.topAppNames.get(0));
    }

    @Test
    public void serverWithFewAppsStillFillsTheHomePage() throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(new File(ConfigServer.DATA).toPath()), "UTF-8"));
        JSONArray content = config.getJSONObject("com.valvivia.parisphotoframes").getJSONArray("content");
        while (content.length() > 3) {
            // Only the first three apps are kept in the server data.
            content.remove(3);
        }
        File few = File.createTempFile("few", ".json");
        Files.write(few.toPath(), config.toString().getBytes("UTF-8"));
        startServer(few);
        ExitActivity activity = launchLoaded();
        assertEquals(Arrays.asList("Server App 1", "Server App 2", "Server App 3"), ExitActivity.topAppNames);
        // The first tab still lists all three.
        assertEquals("Server App 3", itemName(home(activity), R.id.recycle_tab1, 2));
    }

    @Test
    public void leavingTheStartScreenEndsItsSliderTimerAndBlinking() throws Exception {
        goOffline();
        // Threads alive before launch, so only threads started afterwards are checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ExitActivity activity = launch();
        idleFor(100);
        assertTrue(home(activity) != null);
        // The activity is destroyed right after its home page is built.
        opened.get(0).pause().stop().destroy();
        View start = activity.findViewById(R.id.start_ss);
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        int shown = start.getVisibility();
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        // Over 600 ms of real time, the start view's visibility no longer changes.
        assertEquals(shown, start.getVisibility());
        // No thread named with "Timer-" beyond the snapshot may still run.
        assertTrue(EditorTest.stillRunning(before, "Timer-").isEmpty());
    }

    @Test
    public void startBeforeAnyAnswerOpensMainWithoutLeavingTheLoadingDialog() throws Exception {
        // The socket takes the connection but never answers, so the request never completes.
        try (ServerSocket silent = new ServerSocket(0)) { // takes the request and never answers
            ExitActivity.configUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            // Null shows that no answer has set the ad ids yet.
            ExitActivity.interstitialAdId = null;
            startThroughPrivacyOpensMain(launch());
        }
    }

    @Test
    public void startAfterFailedRequestOpensMainWithoutLeavingTheLoadingDialog() throws Exception {
        // With the server stopped, the request is refused, and the refusal sets the ad id to "".
        server.stop(0);
        ExitActivity activity = launch();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "".equals(ExitActivity.interstitialAdId);
            }
        });
        startThroughPrivacyOpensMain(activity);
    }

    private static void startThroughPrivacyOpensMain(ExitActivity activity) {
        activity.findViewById(R.id.start_view).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        ((CheckBox) privacy.findViewById(R.id.accept)).performClick();
        privacy.findViewById(R.id.Continue).performClick();
        // The main class opens at once.
        assertOpensMain(next(activity));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.loaded) != null);
        // The loading dialog was made but is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noAnswerWithinSixSecondsUsesSavedOrBundledConfig() throws Exception {
        // The stopped server refuses the request; setUp deleted the saved file, so only the
        // bundled config is left.
        server.stop(0);
        ExitActivity.interstitialAdId = null;
        ExitActivity activity = launch();
        // The refused request clears the ad ids; the page stays empty until the 6 s are up.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "".equals(ExitActivity.interstitialAdId);
            }
        });
        idleFor(5900);
        // At 5.9 s no page has been built.
        assertNull(activity.pager);
        idleFor(200);
        // By 6.1 s the bundled config has been used.
        assertEquals("offline-interstitial", ExitActivity.interstitialAdId);
        assertEquals("Offline App 1", ExitActivity.topAppNames.get(0));
    }
}
