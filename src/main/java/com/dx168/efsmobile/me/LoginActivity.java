/*
 * Hosts the login flow in fl_container. The SMS-code fragment is added on a fresh start, and the
 * password fragment is pushed above it on the back stack. Fragments report a logged-in user
 * through handleLoginResult, which stores it via loginSuccess, remembers the phone for pre-filling
 * and finishes with RESULT_OK. disableWidget and enableWidget lock the close button while a login
 * request runs.
 */
package com.dx168.efsmobile.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.baidao.base.base.BaseActivity;
import com.baidao.data.qh.UserInfo;
import com.baidao.data.yg.Weixin;
import com.baidao.tools.BusProvider;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.utils.GlobalRequest;
import com.dx168.efsmobile.utils.Util;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Hosts the code login page (password login opens above it) and keeps the user who logged in.
 */
public class LoginActivity extends BaseActivity {
    private View ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBarColor(Color.WHITE, false);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> finish());
        // Skipped on recreation because the fragment manager restores the existing fragment;
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new VerifyLoginFragment())
                    .commit();
        }
    }

    void showPwdLogin() {
        // Because the replace is added to the back stack, Back returns to the code login instead
        // of closing the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new PwdLoginFragment())
                .addToBackStack(null)
                .commit();
    }

    public void handleLoginResult(UserInfo userInfo) {
        loginSuccess(this, UserHelper.getInstance(this).getWeixin(), userInfo);
        // This key is what VerifyLoginFragment pre-fills when no number is pending. The user is
        // stored first, and the activity finishes last.
        SharedPreferenceUtil.saveString(this, "last_login_user_name", userInfo.getPhone());
        setResult(RESULT_OK);
        finish();
    }

    public void disableWidget() {
        ivClose.setEnabled(false);
    }

    public void enableWidget() {
        ivClose.setEnabled(true);
    }

    /**
     * Stores the user (with its token) and WeChat account, announces the login and reloads the
     * permissions. userInfo is the UserInfo a login result carries.
     */
    public static void loginSuccess(Context context, Weixin weixin, Object userInfo) {
        UserHelper helper = UserHelper.getInstance(context);
        // The cast throws ClassCastException if userInfo is not a UserInfo.
        helper.saveUserInfo((UserInfo) userInfo);
        helper.saveWeixin(weixin);
        BusProvider.getInstance().post(new MeEvent.LoginEvent(true));
        // Per LoginChangeEvent's comment, that event follows once this reload of permissions and
        // the risk flag completes.
        GlobalRequest.loadPermissionAndRiskQuery(true, null);
    }

    public static void sensorsLogin(Context context) {
        // Reads the user that loginSuccess saved, so this must run after handleLoginResult. It
        // logs the analytics SDK in with the username and sets the logged-in super properties,
        // including the channel.
        UserInfo user = UserHelper.getInstance(context).getUserInfo();
        SensorsDataAPI.sharedInstance(context).login(user.getUsername());
        SensorsAnalyticsData.sensorsSupperPropertiesLogin(context, user.getUserTypeString(), "已登录",
                user.getUsername(), user.getNickname(), user.getPhone(), Util.getUmengChannel(context));
    }
}
