/*
 * Gates the app's cold start: a signature check first, then startup tasks run in parallel before
 * the user is routed to the ad page, the home page or a push or deep-link target. Config download,
 * the permission and privacy flow, ad fetching and user-permission loading each set their own flag
 * and then call checkInitializedAndGoOn. Once every flag is set, that method posts a delayed
 * runnable, which leads to jumpToNextActivity. Delayed fallbacks of 1 s for the ad and 3 s for
 * user permissions open their flags even without an answer. If the app is already alive, all gates
 * are skipped. A guard flag keeps repeated triggers from starting a second navigation.
 */
package com.dx168.efsmobile.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import chuangyuan.ycj.videolibrary.utils.VideoPlayUtils;

import com.baidao.base.base.BaseActivity;
import com.baidao.base.utils.ViewUtils;
import com.baidao.chart.permission.Event;
import com.baidao.chart.permission.UserPermissionHelper;
import com.baidao.data.BaseResult;
import com.baidao.data.BriefStockBean;
import com.baidao.data.ConfigResult;
import com.baidao.data.ConfigVersionResult;
import com.baidao.data.GlobalSetting;
import com.baidao.data.banner.AdBanner;
import com.baidao.data.banner.AdBannerWrapper;
import com.baidao.data.customequote.CustomeQuote;
import com.baidao.data.qh.UserResult;
import com.baidao.data.quote.ErrorCode;
import com.baidao.data.yg.Weixin;
import com.baidao.notification.NotificationMessage;
import com.baidao.tools.AppUtil;
import com.baidao.tools.AssetsUtil;
import com.baidao.tools.BusProvider;
import com.baidao.tools.DensityUtil;
import com.baidao.tools.FileUtils;
import com.baidao.tools.GlideApp;
import com.baidao.tools.JsonObjBuilder;
import com.baidao.tools.LifecycleCallBacks;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.UIHandler;
import com.baidao.tools.UserHelper;
import com.baidao.tools.YsLog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.dx168.efsmobile.advert.AdvertInfo;
import com.dx168.efsmobile.advert.BaseAdvertProcess;
import com.dx168.efsmobile.advert.StartUpAdvertProcess;
import com.dx168.efsmobile.application.guide.GuidePageFragment;
import com.dx168.efsmobile.config.LocalConfigHelper;
import com.dx168.efsmobile.config.exception.ConfigExecption;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.notification.NotificationNavigation;
import com.dx168.efsmobile.notification.NotificationUtil;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.utils.AppConfigHelper;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.CacheUtil;
import com.dx168.efsmobile.utils.DataCenter;
import com.dx168.efsmobile.utils.GlobalRequest;
import com.dx168.efsmobile.utils.MD5Util;
import com.dx168.efsmobile.utils.PrivacyHelper;
import com.dx168.efsmobile.utils.Server;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.utils.risk.RiskDeviceHelper;
import com.dx168.efsmobile.wechat.WechatHelper;
import com.dx168.efsmobile.widgets.BaseOneButtonDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.squareup.otto.Subscribe;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.obnoria.applypermission.PermissionChecker;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.DownloadApi;
import com.belromex.library.provider.RetrofitFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the start-up advert callback so that dataLoadSucc and dataLoadFailed report the
 * outcome of the ad fetch started in getSplashWindow.
 */
@NBSInstrumented
public class SplashActivity extends BaseActivity implements StartUpAdvertProcess.StartUpAdDataCallbackListener {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * When this extra is true in the launching intent, jumpToNextActivity builds the notification
     * navigation stack instead of its normal routing.
     */
    public static final String KEY_IS_NOTIFICATION_NAVIGATION = "is_notification_navigation";
    private static final String TAG_BANNER = "tag_banner";

    /**
     * Preference flag meaning "already started once"; its default of false is what marks a first
     * start.
     */
    private static final String IS_FIRST_START = "isFirstStart";

    public NBSTraceUnit _nbs_trace;
    private Subscription mTokenSubscribe;
    private Subscription updateConfigSubscribe;
    /**
     * Set by both terminal callbacks of the config and global-setting updates, on success, error
     * or 5-second timeout alike, so a network failure never blocks the jump.
     */
    private boolean isUpdatedLocalConfig;
    /**
     * Set whenever initWithPermission runs: after permissions are granted, after they are
     * rejected, or after the privacy dialog is declined.
     */
    private boolean isPermissionsGranted;
    /**
     * Set by dataLoadSucc, by dataLoadFailed, or by the 1-second fallback in getSplashWindow,
     * whichever comes first.
     */
    private boolean isSplashAdFetched;
    /**
     * True once the ad image is loaded or the ad video is cached. Together with
     * isSplashButtonReady, it decides whether the banner is handed to SplashActiveActivity.
     */
    private boolean isSplashAdReady;
    /**
     * True when the banner has no button image, or when that image loaded; false after a failed
     * load.
     */
    private boolean isSplashButtonReady;
    /**
     * True when the ad fetch failed or returned no ads; routing then goes straight to
     * MainActivity.
     */
    private boolean isSplashAdEmpty;
    /**
     * Makes the body of jumpToNextActivity run once, and makes isInitialized report false after a
     * jump has started.
     */
    private boolean isAlreadyGoOn;
    /**
     * Records a jump that was deferred because the app was in the background; onResume retries it.
     */
    private boolean isJumpToNextPause;
    /**
     * Server version carried from the version query to the file write. It is persisted only after
     * the file is written.
     */
    private long globalSettingNewVersion;//最新初始化版本
    /**
     * Preference key set to false when the guide finishes.
     */
    private static final String VERSION_FIRST_USE_KEY = "first_use2.9.6";

    private boolean isLogin;
    private boolean isPermissionLoadCompleted;
    // 是否拥有 HZFW 权限
    private boolean hasPermission;
    /**
     * Copied from the chosen banner; when true, enableShowStartUp may suppress the ad based on the
     * user's permissions.
     */
    private boolean isNoPermissionUser;
    /**
     * Set when the user agrees in the privacy dialog, so that initWithPermission reports the grant
     * again after the permission request.
     */
    private boolean isShouldUploadPrivacyGranted;

    /**
     * Rotation cursor over the banner list: it points to the banner after the one chosen. It is
     * persisted under key_spalsh_ad_index only when an ad is shown or suppressed.
     */
    private int adIndex = 0;

    /**
     * Created on the thread that builds the activity and used only for the jump runnable, which
     * onDestroy removes.
     */
    Handler handler = new Handler();
    /**
     * Posted by checkInitializedAndGoOn once all gates are open. It loads the home-popup launch
     * data before navigating.
     */
    private Runnable runnable = () -> {
        LaunchActivityHandler.getInstance(getApplicationContext(), BannerType.HOME_POPUP.getKey()).loadLaunchActivity();
        jumpToNextActivity();
    };
    /**
     * Delay in milliseconds between all gates opening and the jump.
     */
    private static final int DURATION = 200;
    private Subscription getSplashWindowSubscribe;
    /**
     * Banner chosen by dataLoadSucc or loadAdCache; it is passed as the splashActiveKey extra when
     * its assets are ready.
     */
    AdBanner adBanner;

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // A deferred jump left isAlreadyGoOn set to true; clearing it here lets the retry pass the
        // guard.
        if (isJumpToNextPause) {
            isJumpToNextPause = false;
            isAlreadyGoOn = false;
            jumpToNextActivity();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Hides the system bars once the window exists, so the splash is shown full screen.
        ViewUtils.hideSystemUI(getWindow());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // The splash layout is set only below API 23; on newer versions no content view is set
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContentView(com.dx168.efsmobile.R.layout.activity_splash);
        }

        // Compares the app signature against a fixed value. On mismatch, a dialog that cannot be
        // closed by an outside touch or by back is shown, and its only button finishes the
        // activity and kills the process.
        boolean isUsable = AppUtil.checkAppSignature(getApplicationContext(), "62E84C12596E5CE0AB0814453EA4FC13");
        if (!isUsable) {
            //签名校验失败
            BaseOneButtonDialog dialog = new BaseOneButtonDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitleTxt("签名校验失败")
                    .setMessageTxt("当前App证书签名异常,请您立即删除当前App," +
                            "请您去应用市场搜索\"" + AppUtil.getAppName(getApplication()) + "\"重新下载安装使用!")
                    .setShouldPreventDismissOnBackPress(true)
                    .setButton("确定", v -> {
                        dialog.dismiss();
                        SplashActivity.this.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }).show();

            // Returns before bus registration and before any startup task, so nothing else runs
            // for an app with a failed signature check.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // Registers for the guide-finished and permission-loaded bus events handled below.
        BusProvider.getInstance().register(this);
        // Login state is read once here. loadUserPermission, enableShowStartUp and
        // isUserPermissionFetched all rely on this snapshot.
        isLogin = UserHelper.getInstance().isLogin();
        Intent intent = getIntent();
        // A push carrying a mini-program id opens that program at once. The extra is then blanked
        // so that jumpToNextActivity treats this launch as a non-push one.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("pushMsg"))) {
            NotificationMessage notificationMessage = NotificationMessage.fromGetuiMessage(intent.getStringExtra("pushMsg"));
            if (notificationMessage != null && !TextUtils.isEmpty(notificationMessage.smallRoutineId)) {
                WechatHelper.getInstance().launchMiniProgram(getApplicationContext(), notificationMessage.smallRoutineId, notificationMessage.smallRoutineUrl, notificationMessage.pushId, "");
                intent.putExtra("pushMsg", "");
            }
        }
        //判断app是否已经启动，并已跳转至splashActiveActivity或者mainActivity
        if (isAppAlive()) {
            jumpToNextActivity();
        } else {
            // Fresh launch: every task below starts in parallel, and the privacy dialog is shown
            // last, so fetches proceed while it is on screen.
            PrivacyHelper.getInstance().queryProtocolVersion();
            //启动预加载权限数据
            loadUserPermission();
            getSplashWindow();
            loginByToken();
            doCopyAssets();
            updateLocalGlobalSetting();
            queryAppConfig();
            queryHotSearch();
            handlePrivacyDialog();
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }

    //隐私政策相关
    private void handlePrivacyDialog() {
        // The callback is set before the dialog check so that a dismissal reaches it. Agreeing
        // leads to the permission request; declining skips it and goes straight to
        // initWithPermission.
        PrivacyHelper.getInstance().setDialogCallback(new PrivacyHelper.DialogCallback() {
            @Override
            public void onShow() {
                //do nothing
            }

            @Override
            public void onDismiss(boolean isAgree) {
                if (isAgree) {
                    isShouldUploadPrivacyGranted = true;
                    PrivacyHelper.getInstance().onPrivacyGranted();
                    grantPermissions();
                } else {
                    initWithPermission();
                }
            }
        });

        // When checkAndShowPrivacyDialog returns false, no dialog waits for an answer, so
        // permissions are requested at once.
        if (!PrivacyHelper.getInstance().checkAndShowPrivacyDialog()) {
            grantPermissions();
        }
    }


    private void grantPermissions() {
        // Both the granted and the rejected callbacks call initWithPermission, so startup
        // continues either way. Only a grant also initializes the one-key login SDK and preloads
        // it.
        PermissionChecker.create(this, PermissionChecker.GROUP_APP_OPEN)
                .showDialog(false)
                .check(() -> {
                    initWithPermission();

                    //请求权限通过后，执行预加载闪验SDK
                    OneKeyLoginManager.getInstance().init(this, "QrTOHIlC", (code, result) -> {
                        //sdk预初始化提供loginToken
                        InitializeHelper.getInstance().preloadShanYan();
                    });

                }, (List<String> rejectPermissions) -> initWithPermission());
    }

    /**
     * Opens the permission gate and starts app-wide initialization. The risk query started here is
     * read later through isRisk when routing.
     */
    private void initWithPermission() {
        if (isShouldUploadPrivacyGranted) {
            PrivacyHelper.getInstance().onPrivacyGranted();
        }
        isPermissionsGranted = true;
        InitializeHelper.getInstance().init(this);
        //查询风控，据此决定是否不弹开屏广告
        RiskDeviceHelper.getInstance().queryIsRisk(null);
        handleSensorData();
        checkInitializedAndGoOn();

    }

    /**
     * Fire-and-forget config refresh that sets no gate flag. The bid-map query runs after the OAID
     * callback whether or not an OAID was returned; the OAID is stored only when it is non-empty.
     */
    public void queryAppConfig(){
        //提前：服务端控制流程：总开关
        AppConfigHelper.getInstance().update("bottomTab");
        AppConfigHelper.getInstance().updateTitle("launchAdLoginTitle");

        UMConfigure.getOaid(getApplicationContext(), new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                if (!TextUtils.isEmpty(oaid)) {
                    GlobalRequest.OAID = oaid;
                }
                // 当获取oaid和初始化bm策略后，查询bm配置key
                AppConfigHelper.getInstance().queryBidRefferMap("bmch_bidmap");
            }
        });

    }
    private void handleSensorData() {
        //神策统计逻辑
        String umengChannel = Util.getUmengChannel(this);

        boolean isFirstStart;
        // Example: on a fresh install the stored flag is false, so isFirstStart is true, the start
        // is reported as first and true is saved; on the next launch isFirstStart is false.
        isFirstStart = !SharedPreferenceUtil.getBoolean(this, IS_FIRST_START, false);

        SensorsAnalyticsData.sensorsAppStart(this,
                UserHelper.getInstance().getUserInfo().getUserTypeString(),
                isFirstStart,
                String.valueOf(Util.getSid(SplashActivity.this)));

        if (isFirstStart) {
            SharedPreferenceUtil.saveBoolean(this, IS_FIRST_START, true);
        }

        // Reports an install event tagged with the download channel; any exception from building
        // or sending it is printed and ignored.
        try {
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", umengChannel);
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == PermissionChecker.REQUEST_SETTINGS) {
            grantPermissions();
        }
    }

    /**
     * Without a stored token no request is made. A successful reply with data re-runs the
     * login-success path with the stored Weixin info; errors are ignored, and this task opens no
     * gate.
     */
    private void loginByToken() {
        String token = UserHelper.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        mTokenSubscribe = ApiFactory
                .getUserCenterApi()
                .tokenLogin(token, Server.VARIANT.serverId, Util.getReferer(this) + "", Util.getSid(this) + "", AppUtil.getAppVersion(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserResult>() {
                    @Override
                    public void call(UserResult result) {
                        if (result.isSuccess() && result.data != null) {
                            Weixin weixin = UserHelper.getInstance().getWeixin();
                            LoginActivity.loginSuccess(getApplicationContext(), weixin, result.data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        return;
                    }
                });
    }

    private void doCopyAssets() {
        // When the app version changed, the cached global-setting and config-version files are
        // deleted and "2.9.6" is recorded as the current version.
        if (Util.compareIsNewVersion(this)) {
            deleteFile("globalSetting.json");
            deleteFile("config_version.config");
            Util.setAppVersion(this, "2.9.6");
        }

        // Copies the config assets on a background thread; startup does not wait for it.
        new Thread(() -> {
            AssetsUtil.copyAssetsToDestination(SplashActivity.this, "config");
        }).start();
    }

    /**
     * Fallback used when the ad fetch has not answered within 1 s. It picks a banner from the
     * cached list using the persisted index and wraps to 0. Example: with 3 cached banners, a
     * stored index of 1 gives banner 1 and adIndex 2, while a stored index of 3 gives banner 0 and
     * adIndex 1.
     */
    private void loadAdCache() {
        String key = "key_spalsh_ads";
        List<AdBanner> datas = CacheUtil.getDatas(SplashActivity.this, key, AdBanner.class);
        if (datas != null && datas.size() > 0) {
            adIndex = SharedPreferenceUtil.getInt(SplashActivity.this, "key_spalsh_ad_index", 0);
            if (adIndex < datas.size()) {
                adBanner = datas.get(adIndex);
                adIndex++;
            } else {
                adBanner = datas.get(0);
                adIndex = 1;
            }
        }
        if (adBanner == null) {
            return;
        }
        isNoPermissionUser = adBanner.isNoPermissionUser();
        if (adBanner != null) {
            preLoadSplashAd(adBanner);
        }
    }

    /**
     * Warms the disk cache for the ad assets ahead of SplashActiveActivity: the button first, then
     * the image, then the video. A failed image still goes on to the video.
     */
    private void preLoadSplashAd(AdBanner adBanner) {

        preLoadSplashButton(adBanner);

        if (!TextUtils.isEmpty(adBanner.photoUrl)) {
            // Memory cache is skipped and the disk cache is kept, so the image is fetched only to
            // be stored on disk.
            GlideApp.with(this.getApplicationContext()).load(adBanner.photoUrl).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Drawable>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    Log.d(TAG, "PreLoad Image: onLoadStarted URL = " + adBanner.photoUrl);
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    isSplashAdReady = true;
                    Log.d(TAG, "PreLoad Image: onResourceReady");
                    preloadVideo(adBanner);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    isSplashAdReady = false;
                    Log.d(TAG, "PreLoad Image: onLoadFailed");
                    preloadVideo(adBanner);
                }
            });
        } else {
            preloadVideo(adBanner);
        }
    }

    /**
     * The ready flags are read when the jump happens, so a preload that finishes later does not
     * get the banner passed along.
     */
    private void preloadVideo(AdBanner adBanner) {
        String videoUrl = adBanner.videoUrl;
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        Log.d(TAG, "PreLoad Video: onLoadStarted URL = " + videoUrl);

        final String dirPath = FileUtils.getVideoCacheDir(DxApplication.getApplication());
        // The cache file is named by the MD5 of the video URL; the download goes to a fixed temp
        // name and is renamed only once complete.
        final String filePath = dirPath + MD5Util.getMD5Str(videoUrl);
        final String tempFilePath = dirPath + "ad_video.tmp";

        // An already cached video counts as ready without a download.
        if (FileUtils.isFileExist(filePath)) {
            isSplashAdReady = true;
            Log.d(TAG, "PreLoad Video: onCacheReady");
            return;
        }

        RetrofitFactory.getDownloadRetrofit("https://video.media-cdn.example/")
                .create(DownloadApi.class)
                .download(videoUrl)
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    long length = body.contentLength();
                    Log.d(TAG, "PreLoad Video: content length = " + length);
                    // 限制缓存大小，最大 100M
                    if (length > 100 * 1024 * 1024) {
                        body.close();
                        return false;
                    }
                    // 如果视频大小超过 10M 并且当前不是 wifi，不加载广告
                    if (length > 10 * 1024 * 1024 && !VideoPlayUtils.isWifi(DxApplication.getApplication())) {
                        body.close();
                        return false;
                    }
                    FileUtils.deleteFile(dirPath);

                    boolean isSuccess = FileUtils.writeFile(tempFilePath, body.byteStream());
                    // The temp file is renamed only after a successful write, so a partial
                    // download never takes the cache name.
                    if (isSuccess) {
                        File tempFile = new File(tempFilePath);
                        File cacheFile = new File(filePath);
                        tempFile.renameTo(cacheFile);
                    }
                    body.close();

                    return isSuccess;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    // Failure leaves isSplashAdReady as the image step set it.
                    if (success) {
                        isSplashAdReady = true;
                        Log.d(TAG, "PreLoad Video: onResourceReady");
                    } else {
                        Log.d(TAG, "PreLoad Video: onLoadFailed");
                    }
                }, throwable -> {
                    Log.d(TAG, "PreLoad Video: onLoadFailed");
                });
    }

    private void preLoadSplashButton(AdBanner adBanner) {
        // A banner without a button image counts as ready at once.
        if (TextUtils.isEmpty(adBanner.clickButtonImg)) {
            isSplashButtonReady = true;
            return;
        }
        GlideApp.with(this.getApplicationContext()).load(adBanner.clickButtonImg).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                YsLog.d.logArgs(TAG_BANNER, "  |- preLoadSplashButton: onLoadStarted", "url", adBanner.clickButtonImg);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                YsLog.d.log(TAG_BANNER, "  |- preLoadSplashButton: onResourceReady");
                // A loaded button is tracked as "config"; a failed one below is tracked as
                // "default" and leaves the banner unpassed at jump time.
                SensorsAnalyticsData.track(DxApplication.getApplication(), "ext_splash_button",
                        new JsonObjBuilder()
                                .withParam("ext_res_type", "config")
                                .withParam("ext_img_url", adBanner.clickButtonImg)
                                .build());
                isSplashButtonReady = true;
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                YsLog.d.log(TAG_BANNER, "  |- preLoadSplashButton: onLoadFailed");
                SensorsAnalyticsData.track(DxApplication.getApplication(), "ext_splash_button",
                        new JsonObjBuilder()
                                .withParam("ext_res_type", "default")
                                .withParam("ext_img_url", adBanner.clickButtonImg)
                                .build());
                isSplashButtonReady = false;
            }
        });
    }

    /**
     * 更新静态资源配置
     */
    private void updateLocalConfig() {
        // Two steps: fetch the server config versions and compute which keys are stale, then
        // download and write only those. "Nothing to update" and a version failure are both sent
        // as errors, so every path ends by opening the config gate.
        final LocalConfigHelper localConfigHelper = new LocalConfigHelper();
        final List configVersions = new ArrayList<>();
        updateConfigSubscribe = ApiFactory.getLocalConfigApi()
                .queryConfigVersion("android", getPackageName())
                .flatMap(new Func1<ConfigVersionResult, Observable<ConfigResult>>() {

                    @Override
                    public Observable<ConfigResult> call(ConfigVersionResult result) {

                        Observable.OnSubscribe<ConfigResult> onSubscribe;
                        if (result.isSuccess()) {
                            // The versions kept here are written in the second step, and only
                            // after the config files were saved.
                            configVersions.addAll(result.data);
                            String configKeys = localConfigHelper.getNeedUpdateConfigKeys(SplashActivity.this, result.data);
                            if (!TextUtils.isEmpty(configKeys)) {
                                return ApiFactory.getLocalConfigApi()
                                        .queryConfig("android", getPackageName(), configKeys);
                            } else {
                                onSubscribe = subscriber -> subscriber.onError(new ConfigExecption(ErrorCode.OTHER, "所有文件都已是最新状态,不需要更新"));
                            }
                        } else {
                            onSubscribe = subscriber -> subscriber.onError(new ConfigExecption(ErrorCode.OTHER, "获取配置文件版本信息失败"));
                        }
                        return Observable.create(onSubscribe);
                    }
                }).flatMap(new Func1<ConfigResult, Observable<Boolean>>() {

                    @Override
                    public Observable<Boolean> call(ConfigResult configResult) {
                        boolean isUpdated = false;
                        if (configResult.isSuccess()) {
                            Map<String, JSONObject> configInfos = configResult.getConfigInfos();
                            isUpdated = localConfigHelper.updateConfigFile(SplashActivity.this, configInfos);
                            // The version file is written only when the config files were updated,
                            // which keeps the versions from running ahead of the content.
                            isUpdated = isUpdated && localConfigHelper.updateConfigVersionFile(SplashActivity.this, localConfigHelper.convertArrayToString(configVersions));
                        }

                        final boolean finalIsUpdated = isUpdated;
                        Observable.OnSubscribe<Boolean> onSubscribe = subscriber -> subscriber.onNext(finalIsUpdated);
                        return Observable.create(onSubscribe);
                    }
                })
                .timeout(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError=" + e);
                        isUpdatedLocalConfig = true;
                        checkInitializedAndGoOn();
                    }

                    @Override
                    public void onNext(Boolean isUpdated) {
                        Log.d(TAG, "onNext=" + isUpdated);
                        isUpdatedLocalConfig = true;
                        checkInitializedAndGoOn();
                    }
                });
    }

    /**
     * Fetches the global setting only when the server version is newer than the stored one.
     * Example: stored 5, server 7 fetches and then saves 7; server 5 ends in the "already latest"
     * error, which still opens the gate.
     */
    private void updateLocalGlobalSetting() {

        final LocalConfigHelper localConfigHelper = new LocalConfigHelper();
        final String key = "globalSetting";
        updateConfigSubscribe = ApiFactory.getLocalConfigApi()
                .queryDictVersion("1001", Server.VARIANT.serverId + "", "android", key)
                .flatMap(new Func1<BaseResult<Long>, Observable<BaseResult<GlobalSetting>>>() {

                    @Override
                    public Observable<BaseResult<GlobalSetting>> call(BaseResult<Long> result) {

                        Observable.OnSubscribe<BaseResult<GlobalSetting>> onSubscribe;
                        if (result.isSuccess()) {
                            // A stored value of 0 by default means any positive server version
                            // triggers a download on the first run.
                            long origin = SharedPreferenceUtil.getLong(SplashActivity.this, "key_new_globalSetting", 0L);
                            if (result.data != null && result.data > origin) {
                                globalSettingNewVersion = result.data;
                                return ApiFactory.getLocalConfigApi()
                                        .queryDictJson("1001", Server.VARIANT.serverId + "", "android", key);
                            } else {
                                onSubscribe = subscriber -> subscriber.onError(new ConfigExecption(ErrorCode.OTHER, "所有文件都已是最新状态,不需要更新"));
                            }
                        } else {
                            onSubscribe = subscriber -> subscriber.onError(new ConfigExecption(ErrorCode.OTHER, "获取配置文件版本信息失败"));
                        }
                        return Observable.create(onSubscribe);
                    }


                }).flatMap(new Func1<BaseResult<GlobalSetting>, Observable<Boolean>>() {

                    @Override
                    public Observable<Boolean> call(BaseResult<GlobalSetting> configResult) {
                        boolean isUpdated = false;
                        if (configResult.isSuccess()) {
                            GlobalSetting body = configResult.data;
                            isUpdated = localConfigHelper.updateGlobalSettingFile(SplashActivity.this, body);
                        }

                        //请求数据成功, 同步SharedPreference版本号
                        if (isUpdated) {
                            // The version is saved only after the file write succeeds, so a failed
                            // write is retried on the next launch.
                            SharedPreferenceUtil.saveLong(SplashActivity.this, "key_new_globalSetting", globalSettingNewVersion);
                        }

                        final boolean finalIsUpdated = isUpdated;
                        Observable.OnSubscribe<Boolean> onSubscribe = subscriber -> subscriber.onNext(finalIsUpdated);
                        return Observable.create(onSubscribe);
                    }
                })
                .timeout(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError=" + e);
                        // The global-setting cache is cleared in both outcomes before the config
                        // gate opens.
                        Util.clearGlobalSettingCache();
                        isUpdatedLocalConfig = true;
                        checkInitializedAndGoOn();
                    }

                    @Override
                    public void onNext(Boolean isUpdated) {
                        Log.d(TAG, "onNext=" + isUpdated);
                        Util.clearGlobalSettingCache();
                        isUpdatedLocalConfig = true;
                        checkInitializedAndGoOn();
                    }
                });
    }

    /**
     * Synchronized check that every completion path calls. Several completions can each post the
     * runnable; the guard in jumpToNextActivity absorbs the extra runs.
     */
    private synchronized void checkInitializedAndGoOn() {

        if (!isInitialized()) {
            return;
        }

        handler.postDelayed(runnable, DURATION);
    }

    private boolean isInitialized() {
        Log.d(TAG, "checkInitializedAndGoOn: isUpdatedLocalConfig: " + isUpdatedLocalConfig + ", isPermissionsGranted---" + isPermissionsGranted + ", isSplashAdFetched: " + isSplashAdFetched);
        // 是否已经跳转到下一个页面
        if (isAlreadyGoOn) {
            return false;
        }

        // Four gates: config, permissions, ad fetch and user permissions. isUserPermissionFetched
        // itself also requires the ad fetch.
        return isUpdatedLocalConfig && isPermissionsGranted && isSplashAdFetched && isUserPermissionFetched();
    }

    private void jumpToNextActivity() {
        //标志位，防止多次跳转
        if (isAlreadyGoOn) {
            return;
        } else {
            isAlreadyGoOn = true;
        }

        Intent intent = getIntent();
        // A notification launch builds and starts the navigation intent stack, then falls through
        // to finish.
        if (intent != null && intent.getBooleanExtra(KEY_IS_NOTIFICATION_NAVIGATION, false)) {
            Intent[] launchIntents = NotificationNavigation.getInstance().buildIntents(getApplicationContext(), intent, true);
            NotificationUtil.launchNotificationNav(this.getApplicationContext(), launchIntents);
        } else {
            // launchType: 0：默认, 1-推送唤醒
            int launchType = 0;
            Intent jumpIntent = new Intent();
            Uri uri = intent.getData();
            // A deep link whose URI has a path is forwarded as-is to the next screen.
            if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                jumpIntent.setData(uri);
            } else {
                // A push launch sets launchType to 1. If the app is alive, the push is handled
                // inside the running app and the splash just finishes; otherwise the payload rides
                // along to the next screen.
                if (!TextUtils.isEmpty(intent.getStringExtra("pushMsg"))) {
                    NotificationMessage notificationMessage = NotificationMessage.fromGetuiMessage(intent.getStringExtra("pushMsg"));
                    launchType = 1;
                    // 推送跳转
                    if (isAppAlive()) {
                        NotificationUtil.handleOfflinePush(this, notificationMessage);
                        this.finish();
                        return;
                    } else {
                        jumpIntent.putExtra("pushMsg", intent.getStringExtra("pushMsg"));
                    }
                } else {// 跳转首页
                    // A plain launch while the app is alive only finishes the splash, returning to
                    // the running activity.
                    if (isAppAlive()) {
                        this.finish();
                        return;
                    }
                }
            }

            // 应用执行后台,先不跳转
            if (!AppUtil.isAppOnForeground()) {
                isJumpToNextPause = true;
                return;
            }

            // 应用已启动、无开屏广告、推送唤醒、风险设备或不满足展示条件时，直接进首页
            if (isAppAlive() || isSplashAdEmpty || launchType == 1 || RiskDeviceHelper.getInstance().isRisk() || !enableShowStartUp()) {
                jumpIntent.putExtra("needLogin", true);
                jumpIntent.setClass(this, MainActivity.class);
            } else {
                // The banner is attached and the index persisted only when both assets are ready.
                // Example: adIndex 2 is saved, so the next launch starts at banner 2; otherwise
                // SplashActiveActivity opens without a banner.
                if (isSplashAdReady && isSplashButtonReady) {
                    //消耗一个数据
                    SharedPreferenceUtil.saveInt(SplashActivity.this, "key_spalsh_ad_index", adIndex);
                    jumpIntent.putExtra("splashActiveKey", adBanner);
                }
                jumpIntent.setClass(this, SplashActiveActivity.class);

                // "native" is true when no banner was passed; the serial number is then reported
                // as 0.
                SensorsAnalyticsData.track(this, "startad", new JsonObjBuilder()
                        .withParam("native", !(isSplashAdReady && isSplashButtonReady))
                        .withParam("no", isSplashAdReady && isSplashButtonReady ? adBanner.serialNumber : 0)
                        .build());
            }
            startActivity(jumpIntent);
        }

        // Every path that reaches here closes the splash.
        finish();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        Log.d(TAG, "onStop: ");
    }

    @Subscribe
    public void onGuideFinish(GuidePageFragment.GuideFinishEvent event) {
        // Clears the first-use flag and jumps at once, without waiting for the startup gates.
        SharedPreferenceUtil.getSharedPreference(getApplicationContext()).edit().putBoolean(VERSION_FIRST_USE_KEY, false).apply();
        jumpToNextActivity();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later jump reads the new extras and data.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // Removes a pending jump and stops the network subscriptions held in fields.
        handler.removeCallbacks(runnable);
        BusProvider.getInstance().unregister(this);
        if (mTokenSubscribe != null) {
            mTokenSubscribe.unsubscribe();
        }
        if (updateConfigSubscribe != null) {
            updateConfigSubscribe.unsubscribe();
        }
        if(getSplashWindowSubscribe != null) {
            getSplashWindowSubscribe.unsubscribe();
        }
    }

    /**
     * Back is swallowed so the splash cannot be left before routing.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    private void queryHotSearch() {
        // Seeds the watchlist once. When the "key_hot_search" flag is false and the saved list is
        // empty, up to three hot stocks are added. Example: 5 results give indexes 2, 1, 0 in that
        // order, each keyed by type plus code and with a NaN price.
        DataCenter.getInstance().fetchHotStockData(new DataCenter.HotStockCallBack() {
            @Override
            public void onSuccess(List<BriefStockBean> stockBeans) {
                Application application = DxApplication.getApplication();
                if (stockBeans == null || application == null) {
                    return;
                }
                if (!SharedPreferenceUtil.getBoolean(application, "key_hot_search", false)) {
                    List<CustomeQuote> customShares = DBManager.getInstance(application).queryCustomShares();
                    if (customShares != null && customShares.isEmpty()) {
                        int min = Math.min(stockBeans.size(), 3);
                        for (int i = min - 1; i >= 0; i--) {
                            BriefStockBean item = stockBeans.get(i);
                            String symbol = item.stockType + item.stockCode;
                            DBManager.getInstance(application).saveCustomeShare(symbol, item.stockName, item.stockType, Double.NaN);
                        }
                    }
                    // The flag is set even when the watchlist was not empty, so seeding is tried
                    // only on the first successful response.
                    SharedPreferenceUtil.saveBoolean(application, "key_hot_search", true);
                }
            }

            @Override
            public void onFailure() {

            }

        });
    }

    /**
     * 判断app是否已经启动
     * 启动过后不会回到闪屏
     */
    private boolean isAppAlive() {
        // Scans the tracked activity stack; finding either MainActivity or SplashActiveActivity
        // means the app has already passed the splash.
        List<Activity> activityStack = LifecycleCallBacks.getActivityStack();
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity instanceof MainActivity) {
                    return true;
                } else if (activity instanceof SplashActiveActivity) {
                    return true;
                }
            }
        }
        return false;
    }

    //预加载用户权限数据
    private void loadUserPermission() {
        // Logged-out users skip the load, and isUserPermissionFetched does not wait for them.
        if (!isLogin) {
            return;
        }
        UserPermissionHelper.loadUserPermission(this, null);
        // After 3 s, loading is marked complete even without an answer; hasPermission then stays
        // false.
        UIHandler.get().postDelayed(() -> {
            if (!isPermissionLoadCompleted) {
                isPermissionLoadCompleted = true;
                checkInitializedAndGoOn();
            }
        }, 3000L);
    }

    @Subscribe
    public void onPermissionLoadSuccEvent(Event.PermissionLoadCompleteEvent succEvent) {
        // Whichever comes first, this event or the 3-second fallback, opens the gate. Only the
        // event sets hasPermission, from the "HZFW" check.
        if (!isPermissionLoadCompleted) {
            isPermissionLoadCompleted = true;
            hasPermission = UserPermissionHelper.hasOnePermission(SplashActivity.this, "HZFW");
            checkInitializedAndGoOn();
        }
    }

    /**
     * Restricts only banners flagged as no-permission-user. Logged-in users see such a banner only
     * if their permissions loaded and they lack HZFW; logged-out users see it only if
     * hasOnePermission reports false.
     */
    private boolean enableShowStartUp() {
        boolean enable = true;
        if (isNoPermissionUser) {
            if (isLogin) {
                enable = isPermissionLoadCompleted && !hasPermission;
            } else {
                enable = !UserPermissionHelper.hasOnePermission(this);
            }
        }
        // A suppressed ad still uses up its slot: the advanced index is saved, so the next launch
        // moves to the following banner.
        if (!enable) SharedPreferenceUtil.saveInt(SplashActivity.this, "key_spalsh_ad_index", adIndex);
        return enable;
    }

    private boolean isUserPermissionFetched() {
        if (!isSplashAdFetched) return false;
        // Logged-out users pass this gate as soon as the ad fetch is done.
        return isLogin ? isPermissionLoadCompleted : true;
    }

    private void getSplashWindow() {
        StartUpAdvertProcess tempProcess = new StartUpAdvertProcess();
        // Configures a start-page advert request with peer filtering and the init action; this
        // activity receives the result callbacks.
        BaseAdvertProcess process = tempProcess.setAdvertInfo(new AdvertInfo()
                .setNeedFilterPeer(true)
                .setActionType(BaseAdvertProcess.ACTION_INIT)
                .setBannerType(BannerType.Start_Page));
        tempProcess.setCallBackListener(this);
        process.handleBannerAction(getApplicationContext());
        // If no answer arrives within 1 s, the cached banners are used and the gate opens. A late
        // answer still runs dataLoadSucc afterwards.
        UIHandler.get().postDelayed(() -> {
            if (!isSplashAdFetched) {
                isSplashAdFetched = true;
                loadAdCache();
                checkInitializedAndGoOn();
            }
        }, 1000L);
    }

    @Override
    public boolean canInitPush() {
        return false;
    }

    @Override
    public void dataLoadSucc(AdBannerWrapper response) {
        if (response != null && response.ad != null && response.ad.size() > 0 ) {
            List<AdBanner> ad = response.ad;
            // Rotation state is persisted across launches as an ad version plus an index.
            int version = SharedPreferenceUtil.getInt(SplashActivity.this, "key_spalsh_ad_version", 0);
            int index = SharedPreferenceUtil.getInt(SplashActivity.this, "key_spalsh_ad_index", 0);
            adIndex = index;
            // Extreme stored values are reset to 0 before comparing.
            if (version == Integer.MAX_VALUE || version == Integer.MIN_VALUE) {
                version = 0;
            }
            // 广告版本更新，重新从头轮播
            if (version < response.version) {
                version = response.version;
                index = 0;
                adIndex = index;
            }
            SharedPreferenceUtil.saveInt(SplashActivity.this, "key_spalsh_ad_version", version);
            AdBanner banner;
            // Wraps past the end. Example: index 5 with 5 ads gives banner 0 and adIndex 1.
            if (adIndex < ad.size()) {
                banner = ad.get(adIndex);
                adIndex++;
            } else {
                banner = ad.get(0);
                adIndex = 1;
            }
            // A null entry returns before the fetch flag is set, leaving the 1-second fallback to
            // open that gate.
            if (banner == null) {
                return;
            }
            isNoPermissionUser = banner.isNoPermissionUser();
            //适配iPhoneX
            String imageUrl = banner.photoUrl;
            // Screens taller than 16:9 use the tall-screen image when one exists; a 2340×1080
            // screen, for instance, exceeds the ratio.
            if (!TextUtils.isEmpty(banner.iphoneXphotoUrl)
                    && DensityUtil.getScreenHeight(SplashActivity.this.getResources())
                    / DensityUtil.getScreenWidth(SplashActivity.this.getResources()) > 1.7777778f) {
                imageUrl = banner.iphoneXphotoUrl;
            }
            // The chosen URL is trimmed before preloading and before being handed on.
            banner.photoUrl = imageUrl == null ? null : imageUrl.trim();
            adBanner = banner;
            preLoadSplashAd(banner);

        } else {
            // An empty or null response counts as "no ad", so routing goes directly to
            // MainActivity.
            isSplashAdEmpty = true;
        }
        isSplashAdFetched = true;
        checkInitializedAndGoOn();
    }

    @Override
    public void dataLoadFailed() {
        // A failed fetch is handled like an empty one, and the gate still opens.
        isSplashAdEmpty = true;
        isSplashAdFetched = true;
        checkInitializedAndGoOn();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation before the normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
