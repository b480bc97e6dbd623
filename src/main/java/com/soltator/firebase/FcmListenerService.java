/*
 * Receives push messages and posts them as notifications. A message is handled only when its data
 * has a "message" entry; that text and the whole data map go on to a DispatchRunnable2 run on the
 * calling thread. handleMessage builds the notification on the default channel. Its tap opens the
 * app's launch activity with each data entry copied in as an extra.
 */
package com.soltator.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.soltator.CoreApplication;

import java.util.Map;

import app.dispatch.DispatchRunnable2;

import soltator.web.app.R;

// Push messages: each shows as a notification that opens the app with the message's data
public class FcmListenerService extends FirebaseMessagingService {

    public static final String CHANNEL = "push";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String message = remoteMessage.getData().get("message");
        if (message != null) {
            // run is called directly, so the work happens on the thread that delivered the
            // message.
            new DispatchRunnable2(remoteMessage.getData(), message, 5).run();
        }
    }

    public static void handleMessage(String message, Map data) {
        Context context = CoreApplication.appContext;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel must exist before notifying through it; this runs on every message, and
        // creating a channel that already exists is allowed.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A package with no launch activity still gets an empty intent, so the pending intent can
        // be built.
        if (intent == null) intent = new Intent();
        if (data != null) {
            for (Object key : data.keySet()) {
                // The regex allows at most nine digits, which always fit an int: "3" becomes the
                // int 3, while "1234567890" or "-3" stay strings.
                String value = String.valueOf(data.get(key));
                // Whole numbers, such as the tab to show, are read as ints
                if (value.matches("\\d{1,9}")) intent.putExtra(String.valueOf(key), Integer.parseInt(value));
                else intent.putExtra(String.valueOf(key), value);
            }
        }
        // The id comes from the message text, so a repeat of the same text replaces its earlier
        // notification. FLAG_UPDATE_CURRENT then gives that tap the newest extras.
        int id = message.hashCode();
        PendingIntent open = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(id, new Notification.Builder(context, CHANNEL).setSmallIcon(R.drawable.icon_checkmark)
                .setContentText(message).setContentIntent(open).setAutoCancel(true).build());
    }
}
