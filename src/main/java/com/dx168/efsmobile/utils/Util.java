package com.dx168.efsmobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.baidao.data.DxActivity;
import com.baidao.tools.SharedPreferenceUtil;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;
import com.dx168.efsmobile.BuildConfig;
import com.dx168.efsmobile.config.LocalConfigHelper;
import com.dx168.efsmobile.webview.UrlUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * 渠道信息、版本记录, 以及从 globalSetting.json(files 目录) 读取的全局配置
 */
public class Util {
    private static final String KEY_APP_VERSION = "key_app_version";
    private static final String KEY_QUOTE_RISK = "key_quote_risk_shown";
    private static final String KEY_PUBLISHED_ACTIVITIES = "key_published_activities";
    private static JSONObject globalSetting;

    public static String getReferer(Context context) {
        return Channel.getInstance(context).reffer;
    }

    public static String getSid(Context context) {
        return Channel.getInstance(context).sid;
    }

    public static String getUmengChannel(Context context) {
        return Channel.getInstance(context).channelId;
    }

    public static boolean compareIsNewVersion(Context context) {
        return !BuildConfig.VERSION_NAME.equals(SharedPreferenceUtil.getString(context, KEY_APP_VERSION, ""));
    }

    public static void setAppVersion(Context context, String version) {
        SharedPreferenceUtil.saveString(context, KEY_APP_VERSION, version);
    }

    public static synchronized void clearGlobalSettingCache() {
        globalSetting = null;
    }

    private static synchronized JSONObject getGlobalSetting(Context context) {
        if (globalSetting == null) {
            // 文件缺失或损坏时用默认值
            try {
                globalSetting = new JSONObject(LocalConfigHelper.read(context, LocalConfigHelper.GLOBAL_SETTING_FILE));
            } catch (Exception e) {
                return new JSONObject();
            }
        }
        return globalSetting;
    }

    // 开屏广告倒计时秒数
    public static int getSplashCountdown(Context context) {
        return getGlobalSetting(context).optInt("splashCountdown", 5);
    }

    // 0: 深色跳过按钮, 1: 浅色
    public static int getSplashJumpTextType(Context context) {
        return getGlobalSetting(context).optInt("splashJumpTextType", 0);
    }

    public static float getSplashJumpTextSize(Context context) {
        return (float) getGlobalSetting(context).optDouble("splashJumpTextSize", 12);
    }

    // 从广告页返回时是否直接离开开屏页
    public static boolean splashAdNeedHidden(Context context) {
        return getGlobalSetting(context).optBoolean("splashAdNeedHidden", true);
    }

    // 同意隐私协议后是否初始化统计等三方 SDK
    public static boolean privacyRegulations(Context context) {
        return getGlobalSetting(context).optBoolean("privacyRegulations", true);
    }

    public static String getEmail(Context context) {
        return getGlobalSetting(context).optString("email", "service@obnoria.example");
    }

    public static void savePublishedActivities(Context context, List<DxActivity> activities) {
        CacheUtil.saveDatas(context, KEY_PUBLISHED_ACTIVITIES, activities);
    }

    public static List<DxActivity> getPublishedActivities(Context context) {
        return CacheUtil.getDatas(context, KEY_PUBLISHED_ACTIVITIES, DxActivity.class);
    }

    public static CharSequence getPrivacyContent(Activity activity) {
        String privacy = "《个人信息保护指引》";
        String protocol = "《用户协议》";
        String disclaimer = "《免责声明》";
        return HyperlinkHelper.from("欢迎使用" + BuildConfig.APP_LABEL + "！我们非常重视您的个人信息和隐私保护。在使用我们的服务前，请您仔细阅读并充分理解"
                + privacy + protocol + disclaimer
                + "，了解我们收集、使用、存储您个人信息的情况以及您享有的权利。您点击“同意”即表示您已阅读并同意上述条款。")
                .setColor(activity.getResources().getColor(com.dx168.efsmobile.R.color.privacy_hyper))
                .showUnderline(false)
                .addItem(privacy, UrlUtil.appendServerId(PageDomain.get(PageDomainType.PRIVACY)))
                .addItem(protocol, UrlUtil.appendServerId(PageDomain.get(PageDomainType.USER_SERVICE_AGREEMENT)))
                .addItem(disclaimer, UrlUtil.appendServerId(PageDomain.get(PageDomainType.DISCLAIMER)))
                .build();
    }

    // 行情风险提示, 每台设备只提示一次
    public static void showQuoteRiskDialog(Activity activity) {
        if (activity == null || SharedPreferenceUtil.getBoolean(activity, KEY_QUOTE_RISK, false)) return;
        SharedPreferenceUtil.saveBoolean(activity, KEY_QUOTE_RISK, true);
        new AlertDialog.Builder(activity)
                .setTitle("风险提示")
                .setMessage("本应用提供的行情及资讯仅供参考，不构成任何投资建议。股市有风险，投资需谨慎。")
                .setPositiveButton("我知道了", null)
                .show();
    }
}
