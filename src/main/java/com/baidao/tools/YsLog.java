package com.baidao.tools;

import android.util.Log;

/** Logcat writer of one priority: YsLog.d.log(tag, msg). */
public class YsLog {
    public static final YsLog d = new YsLog(Log.DEBUG);
    private final int priority;

    private YsLog(int priority) {
        this.priority = priority;
    }

    public void log(String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    /** Logs msg followed by the key/value pairs, e.g. "msg url=x". */
    public void logArgs(String tag, String msg, Object... keyValues) {
        StringBuilder sb = new StringBuilder(msg);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        log(tag, sb.toString());
    }
}
