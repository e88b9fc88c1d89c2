/*
 * Last-resort presenter in the handler chain. canHandle always returns true, so it takes whatever
 * the in-app handler does not. It posts a notification on the "push" channel, and tapping it
 * relaunches the app's launch activity with the message JSON attached.
 */
package com.baidao.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dx168.efsmobile.R;

/**
 * Posts the message in the system notification bar. Tapping it starts the launcher page with the
 * message JSON in the extra "pushMsg".
 */
public class CommonHandler extends NotificationHandler {
    private static final String CHANNEL_ID = "push";

    @Override
    protected boolean canHandle(Context context, NotificationMessage message) {
        return true;
    }

    @Override
    protected void handle(Context context, NotificationMessage message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and later a notification without a registered channel is not shown.
        // Re-creating a channel that already exists leaves it unchanged, so calling this on every
        // message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.baidao_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra("pushMsg", message.toJson());
        // The cast keeps the low 32 bits of the current millis. It serves as both the notification
        // id and the PendingIntent request code, so messages arriving in different milliseconds do
        // not replace each other or overwrite each other's pushMsg extra.
        int id = (int) System.currentTimeMillis();
        // FLAG_UPDATE_CURRENT refreshes the extras if a matching PendingIntent already exists.
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later.
        PendingIntent pi = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        nm.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.title)
                .setContentText(message.content)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build());
    }
}
