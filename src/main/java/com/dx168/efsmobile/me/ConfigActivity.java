/*
 * Backs the settings screen: it shows the cache size and the current environment, and routes row
 * taps to cache clearing, legal web pages, account binding, logout or an environment switch. Cache
 * clearing runs on a worker thread and reports back through the bus as a ClearCacheEvent, which
 * onClearChacheSuccess handles. The isDebug flag is read in init, flipped by changeHost and
 * written back to preferences. The static logout is shared with the environment switch and ends
 * the current session both locally and on the server.
 */
package com.dx168.efsmobile.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.activeandroid.query.Delete;
import com.baidao.base.base.BaseActivity;
import com.baidao.chart.permission.UserPermissionHelper;
import com.baidao.data.AESUtil;
import com.baidao.data.customequote.CustomeQuote;
import com.baidao.data.qh.UserResult;
import com.baidao.tools.BusProvider;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.ToastUtil;
import com.baidao.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.widget.MeItemLayout;
import com.dx168.efsmobile.notification.RedDotHelper;
import com.dx168.efsmobile.utils.ClearCacheUtil;
import com.dx168.efsmobile.utils.DeviceTokenManager;
import com.dx168.efsmobile.utils.GlobalRequest;
import com.dx168.efsmobile.utils.Server;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.squareup.otto.Subscribe;
import com.obnoria.weex.navigate.WeexBundleManager;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.Domain;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import rx.Observer;
import rx.schedulers.Schedulers;

@NBSInstrumented
public class ConfigActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Read from "key_saveDebug" in init() and flipped on each changeHost call. After each flip it
     * is written to "key_saveDebug".
     */
    private boolean isDebug = false;//是否是测试环境

    @BindView(R.id.rl_clearCache)
    MeItemLayout clearCache;
    @BindView(R.id.rl_changeHost)
    MeItemLayout rlChangeHost;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.account_bind)
    MeItemLayout bindAccount;
    @BindView(R.id.debug_device_percent)
    TextView dPercent;

    private Unbinder bind;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and activityCreateEndIns closes it after init, so
        // the span covers inflation, binding and init.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; the Unbinder is released in onDestroy.
        bind = ButterKnife.bind(this);
        // Registration lets this screen receive ClearCacheEvent; onDestroy undoes it.
        BusProvider.getInstance().register(this);
        setStatusBarColor(Color.WHITE,false);

        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @OnClick(R.id.iv_title_left_image)
    public void onClick() {
        finish();
    }

    private void init() {
        // The logout and account-bind rows are visible only for a logged-in user, and this is
        // checked once per creation rather than on resume.
        btnLogout.setVisibility(UserHelper.getInstance(this).isLogin()?View.VISIBLE:View.GONE);
        bindAccount.setVisibility(UserHelper.getInstance(this).isLogin()?View.VISIBLE:View.GONE);
        String size = "";
        // If the cache size cannot be read, the row shows an empty string instead of failing the
        // screen.
        try {
            size = ClearCacheUtil.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearCache.setRightText(size);
        // The default of false shows the production label when no switch has ever been saved.
        isDebug = SharedPreferenceUtil.getBoolean(this, "key_saveDebug", false);
        rlChangeHost.setContentText(isDebug ? "当前环境：测试环境" : "当前环境：正式环境");
    }

    @OnClick({R.id.rl_clearCache, R.id.rl_about_us, R.id.rl_privacy, R.id.btn_logout,
            R.id.rl_personal_info_collect_list, R.id.rl_third_party_info_collect, R.id.rl_changeHost,R.id.account_bind})
    public void onViewClicked(View view) {
        // The intent stays null only on branches that return before startActivity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_clearCache:
                // The cache is cleared off the main thread, and the refreshed size arrives later
                // through onClearChacheSuccess.
                new Thread(new ClearCacheRunnable()).start();
                return ;
            case R.id.rl_about_us:
                intent = new Intent(ConfigActivity.this, AboutActivity.class);
                break;
            //隐私权利
            case R.id.rl_privacy:
                // Each legal page takes its URL from PageDomain, has the server id appended by
                // UrlUtil and opens in WebViewActivity.
                String url = PageDomain.get(PageDomainType.PRIVACY);
                String newUrl = UrlUtil.appendServerId(url);
                intent = WebViewActivity.buildIntent(ConfigActivity.this, newUrl);
                break;
            //s_personal_info_collect_list
            case R.id.rl_personal_info_collect_list:
                String personalInfoCollectUrl = PageDomain.get(PageDomainType.PERSONAL_INFO_COLLECT_LIST);
                String newPersonalInfoCollectUrl = UrlUtil.appendServerId(personalInfoCollectUrl);
                intent = WebViewActivity.buildIntent(ConfigActivity.this, newPersonalInfoCollectUrl);
                break;
            //第三方信息共享列表
            case R.id.rl_third_party_info_collect:
                String thirdPartyUrl = PageDomain.get(PageDomainType.THIRD_PARTY_INFO_COLLECT);
                String newThirdPartyUrl = UrlUtil.appendServerId(thirdPartyUrl);
                intent = WebViewActivity.buildIntent(ConfigActivity.this, newThirdPartyUrl);
                break;
            case R.id.rl_changeHost:
                changeHost();
                return;
            case R.id.btn_logout:
                // Passing this activity as the context makes logout finish this screen about one
                // second later.
                logout(ConfigActivity.this);
                ToastUtil.getInstance().showToast("退出成功");
                return;
            case R.id.account_bind:
                SensorsAnalyticsData.track(this,"my_set_accountbind");
                intent = new Intent(ConfigActivity.this, AccountBindActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        // Unregistering here stops events that are posted after destruction, for example from a
        // clear that is still running, from reaching the unbound views.
        BusProvider.getInstance().unregister(this);
    }

    public static void logout(final Context context) {
        // The server request is sent first, ahead of UserHelper.logout, because it reads the phone
        // and user name from the current user info.
        requestLogout(context);

        UserHelper.getInstance().logout();
        RedDotHelper.getInstance().release();
        // The current push client id is saved again as the device token.
        DeviceTokenManager.saveDeviceToken(context, PushManager.getInstance().getClientid(context));
        UserPermissionHelper.clear(context);
        //重新拉取用户权限
        GlobalRequest.loadPermissionAndRiskQuery(false,null);
        BusProvider.getInstance().post(new MeEvent.LoginEvent(false));
        //退出登录清空开通点位
        SharedPreferenceUtil.saveBoolean(context, "task_custom", false);
        // new Handler() binds to the calling thread's looper, so callers need a looper thread;
        // contexts that are not an Activity are not finished.
        new Handler().postDelayed(() -> {if (context instanceof Activity)((Activity) context).finish();}, 1000);

        // 注销神策登录状态
        SensorsAnalyticsData.sensorsSupperPropertiesLogin(context,"0",
                UserHelper.getInstance(context).isLogin()?"已登录":"未登录","","","","");
        SensorsDataAPI.sharedInstance(context).logout();
    }

    private static void requestLogout(Context context) {
        // With no user info, no request is sent, and the local logout still runs in full.
        if (UserHelper.getInstance(context).getUserInfo() != null) {
            // The phone is AES-encrypted and the server id is sent as a string; the call runs on
            // the io scheduler and its result and errors are discarded.
            ApiFactory.getUserCenterApi().logout(AESUtil.encrypt(UserHelper.getInstance(context).getUserInfo().getPhone()), UserHelper.getInstance(context).getUserInfo().getCtxsUserName(), "" + Server.VARIANT.serverId)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(new Observer<UserResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(UserResult userResult) {

                        }
                    });
        }
    }

    @Subscribe
    public void onClearChacheSuccess(MeEvent.ClearCacheEvent event) {
        ToastUtil.getInstance().showToast("清除缓存成功");
        String size = "";
        try {
            size = ClearCacheUtil.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearCache.setRightText(size);
    }
    class ClearCacheRunnable implements Runnable {
        @Override
        public void run() {
            try {
                ClearCacheUtil.clearAllCache(ConfigActivity.this);
                // The 100 ms pause comes before the size is measured again.
                Thread.sleep(100);
                String size = ClearCacheUtil.getTotalCacheSize(ConfigActivity.this);
                // The event is posted only when the size string starts with "0", for example "0K"
                // but not "12K"; in any other case, or on an exception, no toast appears and the
                // row keeps its old text.
                if (size.startsWith("0")) {
                    // The post goes through the main looper because the subscriber updates views.
                    new Handler(Looper.getMainLooper()).post(() -> BusProvider.getInstance().post(new MeEvent.ClearCacheEvent()));
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Flips between test and production. Switching drops state tied to the old server: the cached
     * market version, every saved CustomeQuote row, any logged-in session and the installed Weex
     * bundles.
     */
    public void changeHost() {
        if (isDebug) {
            isDebug = false;
            rlChangeHost.setContentText("当前环境：正式环境");
            switchEnvironment(isDebug);
        } else {
            isDebug = true;
            rlChangeHost.setContentText("当前环境：测试环境");
            switchEnvironment(isDebug);
        }
        //切换服务器清空缓存的市场版本号
        SharedPreferenceUtil.saveString(this, "custom_ver", "");
        //清空之前缓存的自选报价信息
        new Delete().from(CustomeQuote.class).execute();
        // The new flag is saved so that init on a later visit shows the same environment.
        SharedPreferenceUtil.saveBoolean(this, "key_saveDebug",isDebug);
        // switchEnvironment has already run, so the logout request is fetched from ApiFactory
        // after it was cleared.
        if (UserHelper.getInstance(this).isLogin()) {
            ConfigActivity.logout(ConfigActivity.this);
        }
        //清除本地安装的Weex包
        WeexBundleManager.getInstance().clearJsbundles(this);
    }

    private void switchEnvironment(boolean isDebug) {
        // ApiFactory is cleared right after the Domain flag is set, so APIs fetched afterwards are
        // obtained after the switch.
        Domain.setIsDebug(isDebug);
        ApiFactory.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to NBS and then handled normally by the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    /**
     * These lifecycle overrides wrap each super call in NBS begin and end hooks; onStop reports
     * only before super.
     */
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }
}
