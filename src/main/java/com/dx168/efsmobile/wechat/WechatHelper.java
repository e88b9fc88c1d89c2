package com.dx168.efsmobile.wechat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dx168.efsmobile.BuildConfig;

/**
 * Opens WeChat mini programs. The WeChat SDK is not available here, so a launch goes through
 * WeChat's plain URL scheme (weixin://dl/business/), which the installed WeChat app handles.
 */
public class WechatHelper {
    private static WechatHelper instance;

    public static synchronized WechatHelper getInstance() {
        if (instance == null) {
            instance = new WechatHelper();
        }
        return instance;
    }

    // From a push: the push id goes along so the mini program can tell which push opened it.
    public void launchMiniProgram(Context context, String miniId, String path, String pushId, String seat) {
        launch(context, miniId, path, "pushId", pushId, seat);
    }

    public void launchMiniProgram(Context context, String miniId, String path, String seat) {
        launch(context, miniId, path, null, null, seat);
    }

    // The maker's default mini program, opened at the page of a scene.
    public void launchHZXGBMiniProgram(Context context, int scene, String path) {
        launch(context, BuildConfig.WECHAT_DEFAULT_MINIID, path, "scene", String.valueOf(scene), null);
    }

    private void launch(Context context, String miniId, String path, String key, String value, String seat) {
        Uri.Builder query = new Uri.Builder();
        if (!TextUtils.isEmpty(value)) {
            query.appendQueryParameter(key, value);
        }
        if (!TextUtils.isEmpty(seat)) {
            query.appendQueryParameter("seat", seat);
        }
        Uri.Builder uri = Uri.parse("weixin://dl/business/").buildUpon().appendQueryParameter("appid", miniId);
        if (!TextUtils.isEmpty(path)) {
            uri.appendQueryParameter("path", path);
        }
        String params = query.build().getEncodedQuery();
        if (!TextUtils.isEmpty(params)) {
            uri.appendQueryParameter("query", params);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent);
    }
}
