/*
 * Tests the push-notification code under Robolectric. One run of the token-refresh service must
 * store and broadcast the token and subscribe two topics, and a message handed to the messaging
 * service either posts a notification or posts nothing. Before each test a local HTTP server
 * starts, and after it the server stops; for every path it answers with one small PNG, so the
 * image URLs in a message load without reaching the network. Messages are '#'-separated strings
 * passed in a "message" extra, and the posted notification is read back from the shadow
 * NotificationManager under id 101.
 */
package com.briledor.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.briledor.mylibrary.ExitActivity;
import com.briledor.mylibrary.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * The Robolectric application; every test reads system services and shared preferences through
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created in serveImages and stopped in stopImages, so each test gets its own server on a
     * freshly chosen port.
     */
    private HttpServer images;

    @Before
    public void serveImages() throws Exception {
        // The body is a 16x8 PNG encoded once here, and the handler returns these same bytes for
        // any request, so both icon.png and banner.png in a payload resolve to an image.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the OS pick a free port; tests read the chosen port back through
        // getAddress().getPort() to build the URLs.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            // The exact length is sent ahead as body.length, and closing the body stream in
            // try-with-resources completes the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        images.start();
    }

    @After
    public void stopImages() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        images.stop(0);
    }

    private void deliver(String payload) {
        // Builds the messaging service with an intent carrying the payload under "message", then
        // runs create and one startCommand, the way one incoming message would reach it.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent(FirebaseMessagingService.ACTION).putExtra("message", payload)).create().startCommand(0, 1);
    }

    @Test
    public void tokenRefreshIsStoredBroadcastAndSubscribesBothTopics() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the mobile and the Wi-Fi network info are set to null on the ConnectivityManager
        // shadow before the activity and the service run.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // The "main_class" entry in the "X1" preferences must be present before ExitActivity goes
        // through setup.
        app.getSharedPreferences("X1", 0).edit().putString("main_class", "com.valvivia.parisphotoframes.MainActivity").commit();
        Robolectric.buildActivity(ExitActivity.class).setup();

        // One run of the token-refresh service with the instance-id refresh action; work it posts
        // to the main looper is flushed on the next line.
        Robolectric.buildService(FirebaseInstanceIDService.class,
                new Intent(FirebaseInstanceIdService.ACTION)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        String token = FirebaseInstanceId.getInstance().getToken();
        // The token must appear in three places: the "ah_firebase" preferences under "regId", the
        // static SharedConfig.regId, and, through the topic check, two subscriptions, "global" and
        // "application".
        assertEquals(token, app.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        assertEquals(token, SharedConfig.regId);
        assertTrue(FirebaseMessaging.getInstance().getTopics().containsAll(Arrays.asList("global", "application")));
    }

    @Test
    public void fullMessagePostsNotification101() {
        String base = "http://127.0.0.1:" + images.getAddress().getPort();
        // Five '#'-separated fields in this order: body text, title, link, large-icon URL and
        // big-picture URL, both images served by the local server.
        deliver("Fresh <b>frames</b> today#New frames#https://apps.example/frames#" + base + "/icon.png#" + base + "/banner.png");

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        assertNotNull(n);
        assertEquals("New frames", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text keeps the markup exactly as sent, while the summary text on the next line must
        // show it with the tags removed.
        assertEquals("Fresh <b>frames</b> today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Fresh frames today", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertEquals(R.drawable.notification_icon, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        // FLAG_AUTO_CANCEL makes the notification go away once it is tapped.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals("android.resource://" + app.getPackageName() + "/raw/notification", String.valueOf(n.sound));
        // The content PendingIntent's saved intent is checked: it must be an ACTION_VIEW whose
        // data is the link field of the payload.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://apps.example/frames", open.getDataString());
    }

    @Test
    public void shortPayloadPostsNothing() {
        // Only three fields, so no notification may be posted under id 101.
        deliver("Fresh frames#New frames#https://apps.example/frames");

        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101));
    }
}
