/*
 * Static helpers that turn an app route, a banner or a function name into an activity start. A
 * banner goes, in this order, to a WeChat mini program, an app route handled by MainActivity, or a
 * web page whose URL is passed through UrlUtil.newUrlWithTokenAgentEnv. buildIntent chains a web
 * page to the main screen, carrying the launch intent's data and push message.
 */
package com.dx168.efsmobile.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidao.data.banner.AdBanner;
import com.baidao.tools.UserHelper;
import com.baidao.tools.verify.VerifyInterceptor;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.quote.activity.FuturekActivity;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.validator.LoginValidator;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.wechat.WechatHelper;

/**
 * Opens app routes, banners and named functions.
 */
public class NavigateUtil {

    // App routes are the main screen's deep links (/live, /custom, /quote, /webtype?data=).
    public static void handleSchemeJump(Context context, String url) {
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and delivers the route
        // to it instead of stacking a new one; NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void handleBannerJump(Context context, AdBanner banner, BannerType bannerType) {
        // A null banner falls back to the banner type's mini program, and does nothing if the type
        // is null too.
        if (banner == null) {
            if (bannerType != null) {
                handleMiniProgramJump(context, bannerType);
            }
        } else if (!TextUtils.isEmpty(banner.smallRoutineId)) {
            WechatHelper.getInstance().launchMiniProgram(context, banner.smallRoutineId, banner.smallRoutineUrl, banner.seat);
        } else if (UrlUtil.isSchemeUrl(banner.jumpUrl)) {
            handleSchemeJump(context, banner.jumpUrl);
        } else if (!TextUtils.isEmpty(banner.jumpUrl)) {
            context.startActivity(WebViewActivity.buildIntent(context, UrlUtil.newUrlWithTokenAgentEnv(context, banner.jumpUrl))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * A web page that leads on to the main screen, with the deep link or push of the launch
     * intent, when it closes.
     */
    public static Intent buildIntent(Context context, String webUrl, Intent originalIntent) {
        // The main intent carries INTNET_NEEDLOGIN_TYPE set to true and rides along as the web
        // page's "main_intent" extra.
        Intent mainIntent = new Intent(context, MainActivity.class).putExtra(MainActivity.INTNET_NEEDLOGIN_TYPE, true);
        if (originalIntent != null) {
            // Copies the data URI even when it is null, but the push message only when it is
            // non-empty.
            mainIntent.setData(originalIntent.getData());
            if (!TextUtils.isEmpty(originalIntent.getStringExtra("pushMsg"))) {
                mainIntent.putExtra("pushMsg", originalIntent.getStringExtra("pushMsg"));
            }
        }
        return WebViewActivity.buildIntent(context, webUrl).putExtra("main_intent", mainIntent);
    }

    // True when the page must wait: the user is sent to log in first.
    public static boolean isVerifyInterupt(Activity activity) {
        if (UserHelper.getInstance().isLogin()) {
            return false;
        }
        // Starts the login check and returns true at once, without waiting for its outcome.
        VerifyInterceptor.create().addValidator(LoginValidator.create(activity, true, 1)).start();
        return true;
    }

    public static void jumpToFutureKline(Context context) {
        // Passes empty strings, not null, for code and name.
        jumpToFutureKline(context, "", "");
    }

    public static void jumpToFutureKline(Context context, String code, String name) {
        Intent intent = new Intent(context, FuturekActivity.class).putExtra("code", code).putExtra("name", name);
        // An activity can start another in its own task; any other context needs NEW_TASK to start
        // an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void handleMiniProgramJump(Context context, BannerType bannerType) {
        // Passes the banner type's scene with an empty path.
        WechatHelper.getInstance().launchHZXGBMiniProgram(context, bannerType.getScene(), "");
    }

    // Named functions: "aizg" is the AI stock diagnosis page, for one stock when a code is given.
    public static void jumpToFunction(Context context, String function, String code) {
        if ("aizg".equals(function)) {
            // Example: code 600000 gives the AI search URL followed by "?code=600000"; an empty
            // code opens the plain page. Any other function name is ignored.
            String url = WebViewActivity.buildAiSearchUrl() + (TextUtils.isEmpty(code) ? "" : "?code=" + code);
            context.startActivity(WebViewActivity.buildIntent(context, url));
        }
    }

    public static void jumpToWechat(Context context) {
        // A null launch intent for the WeChat package means it is not installed, so a toast asks
        // the user to install it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
