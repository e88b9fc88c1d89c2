/*
 * Fetches values from the server dictionary and keeps them in SharedPreferences for later reads.
 * query sends the key to dictKey on an io thread and passes on only non-empty dictValue strings.
 * update stores the value under the key itself, and queryBidRefferMap stores it under KEY_BID_MAP.
 * get parses a stored string as JSON with Gson, and getBidByReffer looks a referrer up in the
 * stored map; reads see whatever the last successful fetch saved.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidao.tools.SharedPreferenceUtil;
import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.BidConfig;
import com.dx168.efsmobile.application.DxApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 服务端字典配置(底部 tab、开屏广告登录标题、referer 与 bid 的对应表), 取到后存入 SharedPreferences
 */
public class AppConfigHelper {
    private static final AppConfigHelper INSTANCE = new AppConfigHelper();
    private static final String KEY_BID_MAP = "key_bid_reffer_map";
    /**
     * Taken from DxApplication when INSTANCE is created during class initialisation, so the
     * application must exist before first use.
     */
    private final Context context = DxApplication.getApplication();

    public static AppConfigHelper getInstance() {
        return INSTANCE;
    }

    private void query(String key, Action1<String> onValue) {
        ApiFactory.getAppConfigApi().dictKey("1001", Server.VARIANT.serverId + "", "android", key)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // A thrown error, an unsuccessful result or an empty dictValue all leave the
                    // stored value unchanged.
                    if (result.isSuccess() && result.data != null && !TextUtils.isEmpty(result.data.dictValue)) {
                        onValue.call(result.data.dictValue);
                    }
                }, throwable -> {
                });
    }

    // 值为 json, 用 get 读取
    public void update(String key) {
        query(key, value -> SharedPreferenceUtil.saveString(context, key, value));
    }

    // 值为文本, 直接以 key 读取
    public void updateTitle(String key) {
        update(key);
    }

    public <T> T get(String key, Class<T> clazz) {
        String value = SharedPreferenceUtil.getString(context, key, "");
        try {
            // Empty or unparsable text returns null rather than throwing.
            return TextUtils.isEmpty(value) ? null : new Gson().fromJson(value, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public void queryBidRefferMap(String key) {
        query(key, value -> SharedPreferenceUtil.saveString(context, KEY_BID_MAP, value));
    }

    // 例: 表 {"3002099":"B1"} 中 reffer "3002099" 得到 "B1"; 表中没有时用默认 bid
    public String getBidByReffer(String reffer) {
        // The map is read and parsed again from SharedPreferences on every call.
        JsonObject map = get(KEY_BID_MAP, JsonObject.class);
        return map != null && map.has(reffer) ? map.get(reffer).getAsString() : BidConfig.getBid();
    }
}
