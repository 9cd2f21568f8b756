/*
 * Posts notifications that open a given activity when tapped, and removes posted ones by id or all
 * at once. An instance holds the notification manager and one builder that is reused for every
 * post. The static clear methods get the manager through App.getInstance() and need no instance.
 */
package com.veltetor.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.App;

/**
 * 桌面手机通知
 */
public class Notice {
    public NotificationManager mNotificationManager;
    NotificationCompat.Builder mBuilder;
    private Context context;

    public Notice(Context c) {
        this.context = c;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this.context);
    }

    public void showIntentActivityNotify(Class<?> cls, int id, String title,
                                         String content) {
        try {
            mBuilder.setWhen(System.currentTimeMillis()).setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.drawable.desktop)
                    .setDefaults(Notification.DEFAULT_ALL);

            // Creates an explicit intent for an Activity in your app
            Intent resultIntent = new Intent(context, cls);
            // If the activity is already on top of its task, it is reused instead of being stacked
            // again.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes posts for the same activity class
            // share one PendingIntent, updated in place.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
            // Posting again with the same id replaces the earlier notification instead of adding
            // another.
            mNotificationManager.notify(id, mBuilder.getNotification());
        } catch (Exception e) {
            // Any exception is caught and passed to L.e, so callers never see a failure.
            L.e(Notice.class.getSimpleName(), e);
        }
    }


    public static void clearAll() {
        try {
            NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            L.e(Notice.class.getSimpleName(), e);
        }
    }

    public static void clear(int id) {
        try {
            NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(id);
        } catch (Exception e) {
            L.e(Notice.class.getSimpleName(), e);
        }
    }
}
