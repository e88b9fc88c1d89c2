package com.dx168.efsmobile.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidao.tools.UserHelper;
import com.dx168.efsmobile.application.DxApplication;
import com.dx168.efsmobile.utils.Server;

public class UrlUtil {

    // An app route such as "xxx://host/path"; web and empty urls are not.
    public static boolean isSchemeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return !TextUtils.isEmpty(scheme) && !scheme.startsWith("http");
    }

    public static String appendServerId(String url) {
        return appendParam(url, "serverId", String.valueOf(Server.VARIANT.serverId));
    }

    public static String addTokenQueryString(Context context, String url) {
        String token = UserHelper.getInstance().getToken();
        return TextUtils.isEmpty(token) ? url : appendParam(url, "token", token);
    }

    // Token of a signed-in user, the client kind and the server environment for H5 pages.
    public static String newUrlWithTokenAgentEnv(Context context, String url) {
        String newUrl = appendParam(addTokenQueryString(context, url), "agent", "android");
        return appendParam(newUrl, "env", DxApplication.isDebug() ? "test" : "prod");
    }

    // Adds key=value unless the url already carries key; the fragment stays last.
    private static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQueryParameter(key) != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
