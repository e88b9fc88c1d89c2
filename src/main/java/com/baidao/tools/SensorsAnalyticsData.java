/*
 * Thin wrappers over the SensorsData SDK. Each helper builds a properties JSONObject with
 * JsonObjBuilder and sends it as a named event. Page timing needs a start call followed by an end
 * call with the same page name. Super properties set at login are attached to every event sent
 * afterwards.
 */
package com.baidao.tools;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/** The app's events, sent through the SensorsData SDK. */
public class SensorsAnalyticsData {

    /**
     * Login methods, each carrying the string value sent as login_type.
     */
    public enum LoginType {
        WECHAT("wechat"), QUICK_LOGIN("quick_login");

        private final String type;

        LoginType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public static void track(Context context, String event) {
        SensorsDataAPI.sharedInstance(context).track(event);
    }

    public static void track(Context context, String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance(context).track(event, properties);
    }

    /** A click on a common control, named by key. */
    public static void sensorsCommonClick(Context context, String key) {
        // Sends a "common_click" event with a single click_name property.
        track(context, "common_click", new JsonObjBuilder().withParam("click_name", key).build());
    }

    /** Starts timing a page view; sensorsPageScreenEnd sends it with its duration. */
    public static void sensorsPageScreenStart(Context context, String page) {
        // The timer is keyed by the page string. sensorsPageScreenEnd with the same string sends
        // an event of that name carrying the elapsed time.
        SensorsDataAPI.sharedInstance(context).trackTimerStart(page);
    }

    public static void sensorsPageScreenEnd(Context context, String page) {
        SensorsDataAPI.sharedInstance(context).trackTimerEnd(page);
    }

    /** Sets the user properties sent with every later event. */
    public static void sensorsSupperPropertiesLogin(Context context, String userType, String loginStatus,
                                                    String userName, String nickname, String phone, String channel) {
        // Merged into every later event until replaced; an argument passed as null leaves its key
        // out.
        SensorsDataAPI.sharedInstance(context).registerSuperProperties(new JsonObjBuilder()
                .withParam("user_type", userType)
                .withParam("login_status", loginStatus)
                .withParam("user_name", userName)
                .withParam("nickname", nickname)
                .withParam("phone", phone)
                .withParam("channel", channel)
                .build());
    }

    public static void sensorsTrackLogin(Context context, String userType, String loginType) {
        track(context, "login_click", loginProperties(userType, loginType));
    }

    public static void sensorsTrackLoginCallBack(Context context, String userType, String loginType) {
        track(context, "login_result", loginProperties(userType, loginType));
    }

    /**
     * Shared by the login_click and login_result events so both carry the same two properties.
     */
    private static JSONObject loginProperties(String userType, String loginType) {
        return new JsonObjBuilder().withParam("user_type", userType).withParam("login_type", loginType).build();
    }

    /**
     * is_first is sent as a JSON boolean, the other two values as strings.
     */
    public static void sensorsAppStart(Context context, String userType, boolean isFirst, String sid) {
        track(context, "app_start", new JsonObjBuilder()
                .withParam("user_type", userType)
                .withParam("is_first", isFirst)
                .withParam("sid", sid)
                .build());
    }
}
