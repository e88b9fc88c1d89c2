/*
 * Parses the build's DEFAULT_CHANNEL string once into a lazily created singleton.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;

import com.dx168.efsmobile.BuildConfig;

/**
 * 渠道信息: "channelId,sid,reffer"
 */
public class Channel {
    private static Channel instance;

    public String channelId;
    public String sid;
    public String reffer;

    private Channel(String channel) {
        // Missing parts become empty strings: "c1,s1" gives sid "s1" and reffer "". split drops
        // trailing empty parts, so "c1,," sets only channelId.
        String[] parts = channel.split(",");
        channelId = parts[0];
        sid = parts.length > 1 ? parts[1] : "";
        reffer = parts.length > 2 ? parts[2] : "";
    }

    public static synchronized Channel getInstance(Context context) {
        if (instance == null) {
            instance = new Channel(BuildConfig.DEFAULT_CHANNEL);
        }
        return instance;
    }
}
