/*
 * Posts and removes status bar notifications for the app. show builds an auto-cancelling
 * notification with the default notification sound and a fixed vibration pattern, and cancel
 * removes notifications again. Both methods tag notifications with the package name, and
 * NotificationManager matches on tag and id together, so cancel reaches notifications posted
 * through show.
 */
package com.welritor.erp.library.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.RootApplication;

public class NotificationHelper {

    public static void show(Context context, int notifyId, String tickerText, String title, String content, PendingIntent pendingIntent) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Vibration pattern in milliseconds: no delay, vibrate 180, pause 80, vibrate 120.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(DrawableRes.ic_notifications_on_white_24dp)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setTicker(tickerText)
                .setSound(defaultSoundUri)
                .setVibrate(new long[]{0, 180, 80, 120})
                .setAutoCancel(true);
        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent);
        }
        Notification notification = notificationBuilder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same notifyId replaces the earlier notification instead of adding
        // a second one.
        manager.notify(context.getPackageName(), notifyId, notification);
    }

    public static void cancel(int... ids) {
        if (ids != null && ids.length > 0) {
            // Uses the application context, so callers need no Context of their own; null or empty
            // ids do nothing.
            final Context context = RootApplication.applicationContext;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String packageName = context.getPackageName();
            for (int notifyId : ids) {
                manager.cancel(packageName, notifyId);
            }
        }
    }

}
