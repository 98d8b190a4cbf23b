/*
 * Turns each incoming data message into a picture notification. onMessageReceived takes the
 * "message" entry and passes it to showNotification, which splits it on '#' into five fields,
 * downloads the icon and banner, builds a notification whose tap opens the app URL, posts it under
 * id 101 and plays a bundled sound. Any exception inside showNotification is caught and printed,
 * so a bad payload or failed download just yields no notification. cancelNotifications and
 * fromHtml are static helpers usable without an instance.
 */
package com.briledor.firebase;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.briledor.mylibrary.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

@SuppressLint("Registered")
public class MyFirebaseMessagingService extends FirebaseMessagingService {


    /**
     * Removes every notification this app has posted, including the id 101 ones created below.
     */
    public static void cancelNotifications(Context ctx) {

        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
    }

    private void playNotificationSound() {
        try {

            // Resolves res/raw/notification in this package; any exception from lookup or playback
            // is caught and printed, so a missing sound is silent rather than fatal.
            String soundPath = "android.resource://" + getApplicationContext().getPackageName() + "/raw/notification";
            Uri soundUri = Uri.parse(soundPath);

            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
            ringtone.play();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Spanned fromHtml(final String source) {

        // API 24 and later need the flag argument; FROM_HTML_MODE_LEGACY keeps the same paragraph
        // handling as the one-argument call used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);

        } else {
            return Html.fromHtml(source);

        }
    }

    private void showNotification(final String payload) {

        try {
            String title;
            String message;
            String appURL;
            String iconURL;
            String bannerURL;


            // Payload format: message#title#appURL#iconURL#bannerURL
            String parts[] = payload.split("#");

            // Fields are read by index. split drops trailing empty strings, so "m#t#u#i#" yields
            // four parts and parts[4] throws, which the catch turns into no notification.
            title = parts[1];
            message = parts[0];
            appURL = parts[2];
            iconURL = parts[3];
            bannerURL = parts[4];


            Log.w("sagar", "title" + "  :  " + title);
            Log.w("sagar", "message" + "  :  " + message);
            Log.w("sagar", "appURL" + "  :  " + appURL);
            Log.w("sagar", "iconURL" + "  :  " + iconURL);
            Log.w("sagar", "bannerURL" + "  :  " + bannerURL);


            // ACTION_VIEW lets whichever app handles the URL open it; NEW_TASK is required because
            // the start comes from a service, not an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appURL));
            intent.putExtra("message", message);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());


            // Request code 0 is reused for every message, so a new PendingIntent for the same link
            // updates the previous one.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String soundPath = "android.resource://" + getApplicationContext().getPackageName() + "/raw/notification";
            Uri sound = Uri.parse(soundPath);


            // Both images are fetched synchronously on the calling thread; a network error throws
            // and skips the notification entirely.
            InputStream iconStream = new URL(iconURL).openConnection().getInputStream();
            Bitmap bmIcon = BitmapFactory.decodeStream(iconStream);
            iconStream.close();
            InputStream bannerStream = new URL(bannerURL).openConnection().getInputStream();
            Bitmap bmBanner = BitmapFactory.decodeStream(bannerStream);
            bannerStream.close();

            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(bmBanner);
            style.setBigContentTitle(title);
            // The summary shows the message with HTML tags rendered away, while setContentText
            // below shows the raw string.
            style.setSummaryText(fromHtml(message).toString());

            Notification notification = notificationBuilder.setSmallIcon(R.drawable.notification_icon)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setSound(sound)
                    .setStyle(style)
                    .setLargeIcon(bmIcon)
                    .setContentText(message)
                    .setContentIntent(contentIntent)
                    .build();

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // A fixed id means each new message replaces the previous notification instead of
            // stacking.
            notificationManager.notify(101, notification);

            playNotificationSound();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData() != null) {

            Map<String, String> data = remoteMessage.getData();

            // With no "message" key this is null, and payload.split in showNotification throws,
            // which its catch absorbs.
            String message = data.get("message");
            Log.w("sbg1", "" + message);



            Log.w("sbg1", "MessagingService :" + data.get("message"));

            showNotification(data.get("message"));



        }
    }


}
