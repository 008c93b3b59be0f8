/*
 * Builds an ongoing, low-importance recording notification, posts it under a fixed ID and returns
 * the ID together with the notification. On API 26 and above, the channel is created before the
 * notification is built so that the notification has a channel to post to. The returned pair has
 * the (id, notification) shape that Service.startForeground takes.
 */
package com.belririo.clinometercamera.apputils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.util.Pair;

import com.belririo.clinometercamera.R;

public class NotificationUtils {
    private static final String NOTIFICATION_CHANNEL_ID = "com.marathon.clinometer.vs.screenshot.app";
    private static final String NOTIFICATION_CHANNEL_NAME = "com.marathon.clinometer.vs.screenshot.app";
    /**
     * Because the ID is fixed, each call replaces the previous notification instead of adding
     * another.
     */
    public static final int NOTIFICATION_ID = 1337;

    public static Pair<Integer, Notification> getNotification(Context context) {
        createNotificationChannel(context);
        Notification notification = createNotification(context);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
        return new Pair<>(NOTIFICATION_ID, notification);
    }

    private static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating an existing channel ID does not reset its importance.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            // On a secure lock screen the notification shows, but its content is hidden.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    private static Notification createNotification(Context context) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.ic_vector_camera);
        notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        notificationBuilder.setContentText(context.getString(R.string.lbl_recording));
        // An ongoing notification cannot be swiped away by the user.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        // The priority applies below API 26, where channels do not exist.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        // Shows the notification's time, which by default is when it was built.
        notificationBuilder.setShowWhen(true);
        return notificationBuilder.build();
    }
}
