/*
 * Caches the signed-in profile in memory and mirrors it as Gson JSON in a private preferences
 * file. The singleton is built once from the application context. The first getUserInfo reads from
 * disk, and later reads return the cached object until saveUserInfo replaces it or logout drops
 * it. The WeChat binding is not cached and is parsed again on every read.
 */
package com.baidao.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidao.data.qh.UserInfo;
import com.baidao.data.yg.Weixin;
import com.google.gson.Gson;

/**
 * The signed-in user: profile (with its token) and bound WeChat account, kept in their own
 * preferences file. Logged out, getUserInfo() answers an empty profile.
 */
public class UserHelper {
    private static final String KEY_USER = "user_info";
    private static final String KEY_WEIXIN = "weixin";
    private static UserHelper instance;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();
    /**
     * Lazy cache of the stored profile; null means it has not been read yet or was cleared by
     * logout.
     */
    private UserInfo userInfo;
    /** Phone number typed on one login page, offered on the next. */
    public String sendPhone;

    private UserHelper(Context context) {
        sp = context.getSharedPreferences("user_helper", Context.MODE_PRIVATE);
    }

    public static UserHelper getInstance() {
        return getInstance(LifecycleCallBacks.getInstance().getApplication());
    }

    public static synchronized UserHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps only the application context, so the singleton holds no activity, whichever
            // context the first caller passes.
            instance = new UserHelper(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = gson.fromJson(sp.getString(KEY_USER, "{}"), UserInfo.class);
        }
        return userInfo;
    }

    public synchronized void saveUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // The cache is set before the asynchronous apply(), so readers see the new profile at
        // once, even before the write reaches disk.
        sp.edit().putString(KEY_USER, gson.toJson(userInfo)).apply();
    }

    public String getToken() {
        return getUserInfo().getToken();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getHeadImgUrl() {
        return getUserInfo().getHeadImgUrl();
    }

    public Weixin getWeixin() {
        // Answers null when no binding was saved, because Gson returns null for a null JSON
        // string.
        return gson.fromJson(sp.getString(KEY_WEIXIN, null), Weixin.class);
    }

    public void saveWeixin(Weixin weixin) {
        sp.edit().putString(KEY_WEIXIN, gson.toJson(weixin)).apply();
    }

    public synchronized void logout() {
        userInfo = null;
        // Both keys go in one edit; with the cache cleared, the next getUserInfo parses the "{}"
        // default again.
        sp.edit().remove(KEY_USER).remove(KEY_WEIXIN).apply();
    }
}
