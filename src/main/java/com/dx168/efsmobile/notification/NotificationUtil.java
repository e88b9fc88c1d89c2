package com.dx168.efsmobile.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidao.notification.NotificationMessage;
import com.dx168.efsmobile.chat.NavigateUtil;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.wechat.WechatHelper;

public class NotificationUtil {

    // Opens what a tapped push points at: a mini program, an app route or a web page.
    public static void handleOfflinePush(Context context, NotificationMessage message) {
        if (message == null) {
            return;
        }
        if (!TextUtils.isEmpty(message.smallRoutineId)) {
            WechatHelper.getInstance().launchMiniProgram(context, message.smallRoutineId, message.smallRoutineUrl, message.pushId, "");
        } else if (UrlUtil.isSchemeUrl(message.url)) {
            NavigateUtil.handleSchemeJump(context, message.url);
        } else if (!TextUtils.isEmpty(message.url)) {
            Intent intent = WebViewActivity.buildIntent(context, message.url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    // Starts the chain in a new task, the last intent on top.
    public static void launchNotificationNav(Context context, Intent[] intents) {
        intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivities(intents);
    }
}
