package com.dx168.efsmobile.notification;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.baidao.notification.NotificationMessage;
import com.baidao.tools.SharedPreferenceUtil;
import com.dx168.efsmobile.application.DxApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Unread-message dot: keeps the last read time of each message type and shows the bound dots
 * while a message newer than that has arrived.
 */
public class RedDotHelper {
    private static final String KEY_READ_TIMES = "key_red_dot_read_times";
    private static final RedDotHelper INSTANCE = new RedDotHelper();
    private final List<ImageView> dots = new ArrayList<>();
    private boolean hasUnread;

    public static RedDotHelper getInstance() {
        return INSTANCE;
    }

    // {"<message type>": <last read time>}, sent with the message query.
    public String getTimeJson() {
        return readTimes().toString();
    }

    public void messageUpdate(List<NotificationMessage> messages, boolean isRead) {
        if (messages == null) {
            return;
        }
        JSONObject times = readTimes();
        for (NotificationMessage message : messages) {
            String type = String.valueOf(message.type);
            if (message.time > times.optLong(type)) {
                if (isRead) {
                    put(times, type, message.time);
                } else {
                    hasUnread = true;
                }
            }
        }
        if (isRead) {
            hasUnread = false;
            SharedPreferenceUtil.saveString(context(), KEY_READ_TIMES, times.toString());
        }
        refresh();
    }

    public void bindView(ImageView dot) {
        if (!dots.contains(dot)) {
            dots.add(dot);
        }
        refresh();
    }

    public void unbindView(ImageView dot) {
        dots.remove(dot);
        dot.setVisibility(View.GONE);
    }

    // On logout: the next user starts without read times or a dot.
    public void release() {
        hasUnread = false;
        SharedPreferenceUtil.saveString(context(), KEY_READ_TIMES, null);
        refresh();
    }

    private void refresh() {
        for (ImageView dot : dots) {
            dot.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        }
    }

    private JSONObject readTimes() {
        try {
            return new JSONObject(SharedPreferenceUtil.getString(context(), KEY_READ_TIMES, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void put(JSONObject times, String type, long time) {
        try {
            times.put(type, time);
        } catch (JSONException ignored) {
        }
    }

    private static Context context() {
        return DxApplication.getApplication();
    }
}
