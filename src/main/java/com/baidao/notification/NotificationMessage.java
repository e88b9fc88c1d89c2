package com.baidao.notification;

import com.google.gson.Gson;

import java.io.Serializable;

/** A push message, as the push service delivers it in JSON. */
public class NotificationMessage implements Serializable {
    public String pushId;
    public int type;
    public String title;
    public String content;
    public String url;
    public String smallRoutineId;
    public String smallRoutineUrl;
    public long time;

    /** Parses the JSON payload; null when it is not a message. */
    public static NotificationMessage fromGetuiMessage(String json) {
        try {
            return new Gson().fromJson(json, NotificationMessage.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
