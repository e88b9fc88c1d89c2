package com.baidao.notification;

import android.content.Context;
import android.content.Intent;

import com.baidao.tools.AppUtil;
import com.dx168.efsmobile.notification.NotificationDialogActivity;

/**
 * While the app is in the foreground, shows the message in the in-app dialog page; the message is
 * its extra named NotificationMessage.
 */
public class ForegroundHandler extends NotificationHandler {

    @Override
    protected boolean canHandle(Context context, NotificationMessage message) {
        return AppUtil.isAppOnForeground();
    }

    @Override
    protected void handle(Context context, NotificationMessage message) {
        context.startActivity(new Intent(context, NotificationDialogActivity.class)
                .putExtra(NotificationMessage.class.getSimpleName(), message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
