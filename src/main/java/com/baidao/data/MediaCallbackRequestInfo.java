package com.baidao.data;

/** Device and channel data reported for install attribution. */
public class MediaCallbackRequestInfo {
    public String oaid, os, reffer, model, imei, ysUserId, sid, mac, appId, androidId, serverId, ip, deviceToken, phone, bid;
}
