/*
 * Saves the push device token under key_device_token in shared preferences, replacing any earlier
 * value.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;

import com.baidao.tools.SharedPreferenceUtil;

/**
 * 推送设备标识(个推 clientId), 退出登录后以匿名设备身份保存
 */
public class DeviceTokenManager {

    public static void saveDeviceToken(Context context, String token) {
        SharedPreferenceUtil.saveString(context, "key_device_token", token);
    }
}
