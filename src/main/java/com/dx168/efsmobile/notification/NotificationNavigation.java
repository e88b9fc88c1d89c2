package com.dx168.efsmobile.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidao.notification.NotificationMessage;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.webview.WebViewActivity;

/**
 * The screens a notification launch opens: the main screen, with the push's web page above it.
 */
public class NotificationNavigation {
    private static final NotificationNavigation INSTANCE = new NotificationNavigation();

    public static NotificationNavigation getInstance() {
        return INSTANCE;
    }

    // The push is the launch intent's "pushMsg"; from the splash the main screen also checks login.
    public Intent[] buildIntents(Context context, Intent intent, boolean fromSplash) {
        Intent main = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (fromSplash) {
            main.putExtra(MainActivity.INTNET_NEEDLOGIN_TYPE, true);
        }
        NotificationMessage message = NotificationMessage.fromGetuiMessage(intent.getStringExtra("pushMsg"));
        if (message == null || TextUtils.isEmpty(message.url)) {
            return new Intent[]{main};
        }
        if (UrlUtil.isSchemeUrl(message.url)) {
            return new Intent[]{main.setData(Uri.parse(message.url))};
        }
        return new Intent[]{main, WebViewActivity.buildIntent(context, message.url)};
    }
}
