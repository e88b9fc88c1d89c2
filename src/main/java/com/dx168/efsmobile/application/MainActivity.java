/*
 * Hosts the app's bottom tab bar and the fragments behind it, and coordinates startup prompts,
 * push routing, home advertising and watchlist sync around it. onCreate reads an optional
 * "bottomTab" config that decides which tabs exist and in what order. It writes matching indexes
 * into the shared NavigateType constants, then builds the FragmentSwitcher in the same order so
 * that a tab index selects its fragment; handleIntent and bus events then pick tabs through
 * setTabSelected. Startup dialogs (VIP popup, home ad, watchlist merge) are queued in the shared
 * MainDialogManger under numbers and shown when it fires, which the cloud watchlist sync does at
 * the end of each of its paths. A floating home banner is shown or hidden by combining the
 * selected tab, the user's permission, the device risk flag and the banner delivered by the advert
 * process.
 */
package com.dx168.efsmobile.application;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidao.base.base.BaseActivity;
import com.baidao.base.drag.DragImgClickListener;
import com.baidao.chart.permission.UserPermissionHelper;
import com.baidao.data.CloudCustomBean;
import com.baidao.data.CommonResult;
import com.baidao.data.CustomDeleteRequest;
import com.baidao.data.CustomFlushBean;
import com.baidao.data.CustomResult;
import com.baidao.data.banner.AdBanner;
import com.baidao.data.customequote.CustomeQuote;
import com.baidao.notification.CommonHandler;
import com.baidao.notification.ForegroundHandler;
import com.baidao.notification.NotificationHandler;
import com.baidao.notification.NotificationMessage;
import com.baidao.notification.NotificationProcessor;
import com.baidao.tools.BusProvider;
import com.baidao.tools.DensityUtil;
import com.baidao.tools.ExitController;
import com.baidao.tools.GlideApp;
import com.baidao.tools.LifecycleCallBacks;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.ToastUtil;
import com.baidao.tools.UserHelper;
import com.baidao.tools.verify.VerifyInterceptor;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.advert.AdvertInfo;
import com.dx168.efsmobile.advert.BaseAdvertProcess;
import com.dx168.efsmobile.advert.PureAdvertProcess;
import com.dx168.efsmobile.checkUpdate.UpdateManager;
import com.dx168.efsmobile.home.NewsFragment;
import com.dx168.efsmobile.me.MeEvent;
import com.dx168.efsmobile.notification.GetuiCallback;
import com.dx168.efsmobile.notification.NotificationDialogActivity;
import com.dx168.efsmobile.notification.NotificationUtil;
import com.dx168.efsmobile.notification.RedDotHelper;
import com.dx168.efsmobile.quote.Event;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.quote.fragment.CustomQuoteNavigatorFrament;
import com.dx168.efsmobile.quote.fragment.QuoteFragment;
import com.dx168.efsmobile.utils.AppConfigHelper;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.DataCenter;
import com.dx168.efsmobile.utils.DeviceUtils;
import com.dx168.efsmobile.utils.GlobalRequest;
import com.dx168.efsmobile.utils.MinePageUtil;
import com.dx168.efsmobile.utils.PrivacyHelper;
import com.dx168.efsmobile.utils.SensorHelper;
import com.dx168.efsmobile.utils.Server;
import com.dx168.efsmobile.utils.Variant;
import com.dx168.efsmobile.utils.VipHelper;
import com.dx168.efsmobile.utils.risk.RiskDeviceHelper;
import com.dx168.efsmobile.utils.tabnav.NavTab;
import com.dx168.efsmobile.utils.tabnav.TabNavFragment;
import com.dx168.efsmobile.utils.tabnav.TabNavHelper;
import com.dx168.efsmobile.utils.validator.LoginValidator;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.widgets.AdvertisementDialog;
import com.dx168.efsmobile.widgets.FragmentSwitcher;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.obnoria.applypermission.PermissionChecker;
import com.obnoria.push.GtPush;
import com.obnoria.weex.data.WxEvent;
import com.obnoria.weex.view.WXPageFragment;
import com.obnoria.weex.view.WxActivity;
import com.belromex.library.provider.ApiFactory;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Main activity
 */
@NBSInstrumented
public class MainActivity extends BaseActivity implements BaseAdvertProcess.AdBaseCallbackListener {
    /**
     * Intent extra whose value is a NavigateType; handleIntent reads it only when
     * ARG_SELECTED_INDEX is absent, and removes it after reading.
     */
    public static final String INTNET_NAVIGATE_TYPE = "navigateType";//tab名称
    /**
     * Reassigned from MainDialogManger.getInstance() in every onCreate. The numbers used with it
     * in this class pair up: a dialog queued under a number passes the same number to showNext
     * when it is dismissed (2 for the VIP popup, 15 for the watchlist merge dialog, 60 for the
     * home ad).
     */
    public static MainDialogManger mainDialogManager;
    private final static String TAG = "MainActivity";
    /**
     * Takes HOME's index as it stands when this class is initialized; with the enum's declared
     * values that is 2.
     */
    private final static int DEFAULT_INDEX = MainActivity.NavigateType.HOME.index;//默认首页启动
    public static final String INTNET_NEEDLOGIN_TYPE = "needLogin";
    public static final String ARG_SELECTED_INDEX = "selectedIndex";
    public NBSTraceUnit _nbs_trace;
    /**
     * Position of the tab being shown. It is saved in onSaveInstanceState, restored in onCreate
     * and overwritten by every setTabSelected call.
     */
    private int selectedIndex = DEFAULT_INDEX;
    /**
     * Consulted in handleBack to decide whether an unhandled back press quits the app.
     */
    private ExitController exitCtrl = new ExitController();
    @BindView(R.id.tab_line)
    View tabLine;
    @BindView(R.id.ll_tab_container)
    LinearLayout tabContainer;
    @BindView(R.id.rl_fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.iv_custom_bubble)
    ImageView ivCustomBubble;
    /**
     * Tab view per NavigateType, filled by initTabView; setTabSelected walks it to mark the chosen
     * tab selected. With a bottomTab config only the configured types appear here; otherwise all
     * seven do, including LIVE.
     */
    private Map<MainActivity.NavigateType, View> navigateViews = new HashMap<>();
    private QuoteFragment mQuoteCustomFragment;
    private FragmentSwitcher switcher;
    /**
     * Set when the touch event for the home popup arrives before any banner, so that a banner
     * delivered later to onLaunchActivity is queued as a dialog at once instead of waiting for
     * another touch event.
     */
    private boolean getPopupSign;
    /**
     * Rebuilt for each banner that passes the systemTime check; showAdvertiseDialog shows
     * whichever instance is current.
     */
    AdvertisementDialog advertiseDialog;//首页广告
    private AdBanner dialogBanner;
    /**
     * Records that the user enabled push in the privacy dialog, so initWithPermission calls
     * PrivacyHelper.onPrivacyGranted again after the permission check.
     */
    private boolean isShouldUploadPrivacyGranted;
    @BindView(R.id.iv_square_bubble)
    ImageView ivSquareBubble;
    /**
     * Set when the user dismisses the floating image. Nothing in this class clears it, so
     * updateFloatViewVisibility stops changing the float view for the rest of this activity's
     * life.
     */
    private boolean forceCloseFloat;
    /**
     * Result of the "HZFW" permission check, refreshed after permissions load and on every login
     * change; holding it hides the home float banner.
     */
    private boolean hasVipPermission;
    /**
     * First banner delivered by the float advert process, or null when none was delivered; the
     * float view is only shown when this is non-null.
     */
    private AdBanner floatBanner;

    private CustomQuoteNavigatorFrament customQuoteNavigatorFrament;

    @BindView(R.id.rl_bottom)
    RelativeLayout bottomLayout;
    /**
     * The pending watchlist merge dialog; showCloudCustomDialog dismisses an earlier one before
     * replacing it.
     */
    private AlertDialog alertDialog;

    /**
     * Only the tab index is saved; onCreate rebuilds the tab views and creates new fragment
     * instances.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "---------------------onSaveInstance");
        outState.putInt(ARG_SELECTED_INDEX, selectedIndex);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Before onCreate has built the switcher, handleIntent would reach setTabSelected and use
        // a null switcher, so new intents are ignored until then.
        if (switcher == null) return;
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        MobclickAgent.onResume(this);
        DxApplication.sensorsClearData();
        // Re-applies the float banner rules on every resume so that the float view matches the
        // current tab, permission and risk state.
        updateFloatViewVisibility();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Order matters here. Views are bound before injectNavigateViewMap looks them up, and
     * injectNavigateViewMap fills configTabArr, which initFragmentSwitcher needs to add fragments
     * in the same order. handleIntent comes after both because setTabSelected needs the tab map
     * and the switcher.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        InitializeHelper.getInstance().init(this);
        mainDialogManager = MainDialogManger.getInstance();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(ARG_SELECTED_INDEX)) {
                // A saved index replaces the default, but when a bottomTab config exists
                // injectNavigateViewMap later resets selectedIndex to 0. The restored value
                // therefore only survives in the default layout.
                selectedIndex = savedInstanceState.getInt(ARG_SELECTED_INDEX, 2);
            }
        }
        // Queues the VIP popup under number 2 without showing it; handleVipDialog runs only when
        // the dialog manager calls it, and this class fires the manager at the end of every
        // getCloudCustom path.
        mainDialogManager.putDialog(new MainDialogManger.DialogInfo(2, this::handleVipDialog));
        //注册EventBus
        BusProvider.getInstance().register(this);
        setStatusBarColor(Color.TRANSPARENT, true);
        injectNavigateViewMap();
        initBottomTabStyle();
        initPush();
        new UpdateManager(this);
        initFragmentSwitcher(savedInstanceState);
        handleIntent(getIntent());
        queryMessages();
        initDragFloatView();
        // getCloudCustom(false) fires the dialog manager on every outcome, including when no user
        // is logged in, so the dialogs queued above get their fire call from here.
        getCloudCustom(false);
        proloadBanners();
        GlobalRequest.requestTt(getApplicationContext());
        GlobalRequest.queryShareCardInfo(Server.VARIANT.serverId);
        RiskDeviceHelper.getInstance().checkNeedReportAppsInstall();
        GlobalRequest.sendAppClientInfo(getApplicationContext());
        NBSAppInstrumentation.activityCreateEndIns();

    }


    /**
     * Both the granted and the denied callbacks run initWithPermission, so startup continues
     * whatever the user answers; the checker's own explanation dialog is turned off.
     */
    private void grantPermissions() {
        PermissionChecker.create(this, PermissionChecker.GROUP_APP_OPEN)
                .showDialog(false)
                .check(this::initWithPermission, list -> initWithPermission());
    }

    /**
     * Runs after the permission check, or directly after the privacy dialog when push was
     * declined. It repeats InitializeHelper.init, starts the risk query and ends with
     * checkLoginStatus so that a login requested by the launch intent is started.
     */
    private void initWithPermission() {
        if (isShouldUploadPrivacyGranted) {
            PrivacyHelper.getInstance().onPrivacyGranted();
        }
        InitializeHelper.getInstance().init(this);
        RiskDeviceHelper.getInstance().queryIsRisk(null);
        checkLoginStatus();
    }

    private boolean handlePrivacyDialog() {
        Log.d(TAG + "_Intent", "handlePrivacyDialog: ");
        // The checker returns true for CommonHandler instances. It is added only while the privacy
        // dialog is visible and removed again on dismiss.
        NotificationHandler.HandleChecker privacyDialogChecker = (h, messageType) -> h instanceof CommonHandler;
        PrivacyHelper.getInstance().setDialogCallback(new PrivacyHelper.DialogCallback() {
            @Override
            public void onShow() {
                NotificationProcessor.getInstance().addHandleChecker(privacyDialogChecker);
            }

            @Override
            public void onDismiss(boolean isOpenPush) {
                NotificationProcessor.getInstance().removeHandleChecker(privacyDialogChecker);
                // Passes 1 to showNext before any permission work starts.
                mainDialogManager.showNext(1);
                if (isOpenPush) {
                    isShouldUploadPrivacyGranted = true;
                    PrivacyHelper.getInstance().onPrivacyGranted();
                    grantPermissions();
                } else {
                    initWithPermission();
                }
            }
        });
        // When no privacy dialog is needed, the login check runs immediately. Otherwise it runs
        // later through initWithPermission from the dismiss callback, on both the push and the
        // no-push branch.
        boolean isShowing = PrivacyHelper.getInstance().checkAndShowPrivacyDialog();
        if (!isShowing) {
            checkLoginStatus();
        }
        return isShowing;
    }

    /**
     * 检查用户登录状态
     */
    private void checkLoginStatus() {
        // Reads the activity's own intent, not the one handleIntent was given. After the login
        // verification starts, the extra is reset to false so that later calls from handleIntent
        // or initWithPermission do not start it again.
        if (getIntent() != null && getIntent().hasExtra(INTNET_NEEDLOGIN_TYPE)) {
            boolean needLogin = getIntent().getBooleanExtra(INTNET_NEEDLOGIN_TYPE, false);
            if (needLogin) {
                VerifyInterceptor.create()
                        .addValidator(LoginValidator.create(this, true, 1)).start();
                getIntent().putExtra(INTNET_NEEDLOGIN_TYPE, false);
            }
        }
    }

    /**
     * Returns showVipVilegePop's result to the dialog manager as the outcome of the entry queued
     * under number 2. While the popup is up, a checker that returns true for CommonHandler is
     * installed; dismissal removes it and calls showNext(2).
     */
    private boolean handleVipDialog() {
        NotificationHandler.HandleChecker vipDialogChecker = (h, messageType) -> h instanceof com.baidao.notification.CommonHandler;
        VipHelper vipHelper = new VipHelper();
        NotificationProcessor notificationProcessor = NotificationProcessor.getInstance();
        vipHelper.setDialogCallback(new VipHelper.DialogCallback() {
            @Override
            public void onShow() {
                notificationProcessor.addHandleChecker(vipDialogChecker);
            }

            @Override
            public void onDismiss() {
                notificationProcessor.removeHandleChecker(vipDialogChecker);
                mainDialogManager.showNext(2);
            }
        });
        return vipHelper.showVipVilegePop();
    }

    private void initPush() {
        GtPush.getInstance().registGtCallback(GetuiCallback.getInstance());
        // The checker decides by the top activity. If it is a NotificationDialogActivity,
        // ForegroundHandler gets false and every other handler true; otherwise ForegroundHandler
        // gets true and all others false. For example, with any ordinary screen on top, a
        // CommonHandler gets false. It stays registered, because this class never removes it.
        NotificationHandler.HandleChecker foregroundNotificationChecker = (h, messageType) -> {
            Activity activity = LifecycleCallBacks.getTopActivity();
            boolean isTopActivityOpenedDialog = activity != null && activity instanceof NotificationDialogActivity;
            if (h instanceof ForegroundHandler) {
                return !isTopActivityOpenedDialog;
            }
            return isTopActivityOpenedDialog;
        };
        NotificationProcessor.getInstance().addHandleChecker(foregroundNotificationChecker);
    }


    /**
     * With a bottomTab config, every recognised name is given the next free index, written into
     * the shared enum constant. Because enum constants are shared, the rewritten indexes hold for
     * every later lookup, such as getTypeByIndex, handleIntent and the click handlers. Without a
     * config every type keeps its declared index; the LIVE and ME views are not made visible but
     * are still registered.
     */
    private void injectNavigateViewMap() {
        navigateViews.clear();
        configTabArr = AppConfigHelper.getInstance().get("bottomTab", String[].class);
        if (configTabArr != null && configTabArr.length > 0) {
            hasBottomTabConfig = true;
            for (int i = 0; i < configTabArr.length; i++) {
                String name = configTabArr[i];
                MainActivity.NavigateType type = null;
                switch (name) {
                    case "HOME":
                        type = MainActivity.NavigateType.HOME;
                        break;
                    case "NEWS":
                        type = NavigateType.NEWS;
                        break;
                    case "QUOTE":
                        type = MainActivity.NavigateType.QUOTE;
                        break;
                    case "CUSTOM":
                        type = NavigateType.CUSTOM;
                        break;
                    case "SQUARE":
                        type = NavigateType.SQUARE;
                        break;
                    case "ME":
                        type = NavigateType.ME;
                        break;
                }
                if (type == null) continue;
                // The index is the map size before insertion, so ["QUOTE","HOME","ME"] gives QUOTE
                // 0, HOME 1, ME 2; an unrecognised name is skipped without using an index. A
                // repeated name such as ["HOME","HOME"] sets HOME to 0, then 1, while the map
                // keeps one entry.
                type.index = navigateViews.size();
                View v = findViewById(type.resID);
                v.setVisibility(View.VISIBLE);
                initTabView(type, v);
            }
            // With a config the first configured tab becomes the starting point, replacing both
            // the default and any restored index; handleIntent may still pick another tab.
            selectedIndex = 0;
        } else {
            for (MainActivity.NavigateType type : MainActivity.NavigateType.values()) {
                View v = findViewById(type.resID);
                if (type != MainActivity.NavigateType.LIVE && type != MainActivity.NavigateType.ME) {
                    v.setVisibility(View.VISIBLE);
                }
                initTabView(type, v);
            }
        }
    }

    /**
     * The click handler reads type.index at click time, so it follows any index rewritten by
     * injectNavigateViewMap. CUSTOM sets no resultEvent because it sends its own "Zx_Tab" event.
     */
    private void initTabView(final MainActivity.NavigateType type, View v) {
        navigateViews.put(type, v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String resultEvent = null;
                switch (type) {
                    case HOME:
                        SensorHelper.currentTab = "home";
                        resultEvent = "home_Tab";
                        break;
                    case NEWS:
                        SensorHelper.currentTab = "news";
                        resultEvent = "news_Tab";
                        break;
                    case CUSTOM:
                        // The saved flag is what initBottomTabStyle checks on the next start to
                        // show the square bubble instead of the custom one.
                        SharedPreferenceUtil.saveBoolean(MainActivity.this, "key_custom_tab_bubble_clicked", true);
                        ivCustomBubble.setVisibility(View.GONE);
                        SensorsAnalyticsData.sensorsCommonClick(MainActivity.this, "Zx_Tab");
                        //这里是为了拿自选气泡位置布局
                        layoutAndShowSquareBubble(findViewById(NavigateType.SQUARE.resID));
                        break;
                    case SQUARE:
                        resultEvent = "square_tab";
                        break;
                    case QUOTE:
                        SensorsAnalyticsData.track(MainActivity.this, "mket_tab");
                        resultEvent = "quotes_tab";
                        break;
                }
                if (resultEvent != null) {
                    SensorsAnalyticsData.sensorsCommonClick(MainActivity.this, resultEvent);
                }
                setTabSelected(type.index);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The first constructor argument is the tab position that setTabSelected passes to the
     * switcher. LIVE's 7 matches no fragment added in initFragmentSwitcher; its view is marked
     * selected whenever HOME's index is selected. index is a mutable field shared by every user of
     * the enum.
     */
    public enum NavigateType {
        LIVE(7, R.id.iv_live),
        CUSTOM(0, R.id.tv_custom, NavTab.MAIN_CUSTOM),
        QUOTE(1, R.id.tv_quote, NavTab.MAIN_QUOTE),
        HOME(2, R.id.tv_index, NavTab.MAIN_HOME),
        NEWS(3, R.id.tv_news, NavTab.MAIN_NEWS),
        SQUARE(4, R.id.tv_square, NavTab.MAIN_SQUARE),
        ME(5, R.id.tv_me, NavTab.MAIN_ME);

        public int resID;
        public int index;
        public NavTab navTab;

        NavigateType(int index, int resID) {
            this(index, resID, null);
        }

        NavigateType(int index, int resID, NavTab navTab) {
            this.index = index;
            this.resID = resID;
            this.navTab = navTab;
        }

        /**
         * Linear search over the constants; an index no constant holds, such as 6 with the
         * declared values, falls back to CUSTOM rather than null.
         */
        public static NavigateType getTypeByIndex(int index) {
            for (int i = 0; i < values().length; i++) {
                if (values()[i].index == index) {
                    return values()[i];
                }
            }
            return CUSTOM;
        }

        /**
         * Returns null for a NavTab that no constant carries; a null argument matches LIVE, the
         * first constant whose navTab is null.
         */
        public static NavigateType getFromTabName(NavTab mTabName) {
            MainActivity.NavigateType[] values = MainActivity.NavigateType.values();
            for (MainActivity.NavigateType value : values) {
                if (value.navTab == mTabName) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * 初始化底部tab样式
     */
    private void initBottomTabStyle() {
        // Which bubble is positioned depends on the saved flag: unset positions the custom bubble,
        // set positions the square bubble. A tab with width 0 is not measured yet, so positioning
        // waits for a global layout listener. That listener removes itself after the first pass
        // with a positive width; without the removal it would reposition on every layout pass.
        if (SharedPreferenceUtil.getBoolean(this, "key_custom_tab_bubble_clicked", false)) {
            ivCustomBubble.setVisibility(View.GONE);
            final View tabSquare = findViewById(NavigateType.SQUARE.resID);
            if (tabSquare.getWidth() != 0) {
                layoutAndShowSquareBubble(tabSquare);
            } else {
                ViewTreeObserver vto = tabSquare.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        if (tabSquare != null && tabSquare.getWidth() > 0) {
                            layoutAndShowSquareBubble(tabSquare);
                            tabSquare.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        } else {
            final View tabCustom = findViewById(NavigateType.CUSTOM.resID);
            if (tabCustom.getWidth() != 0) {
                layoutAndShowCustomBubble(tabCustom);
            } else {
                ViewTreeObserver vto = tabCustom.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        if (tabCustom != null && tabCustom.getWidth() > 0) {
                            layoutAndShowCustomBubble(tabCustom);
                            tabCustom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        }
    }

    /**
     * 刷新自选气泡位置
     */
    private void layoutAndShowCustomBubble(View tabCustom) {
        // The bubble's left edge sits 2dp right of the tab's horizontal centre, 1dp from the top.
        // For example, a tab at left 200px with width 120px has its centre at 260px; if 2dp
        // converts to 6px, the margin is 266px.
        if (tabCustom != null) {
            if (ivCustomBubble == null) return;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DensityUtil.convertDpToPx(tabCustom, 1);
            //自选气泡的位置
            int centerX = tabCustom.getLeft() + tabCustom.getWidth() / 2;
            lp.leftMargin = centerX + DensityUtil.convertDpToPx(tabCustom, 2);
            ivCustomBubble.setLayoutParams(lp);
            ivCustomBubble.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新机构圈气泡位置
     */
    private void layoutAndShowSquareBubble(View tabSquare) {
        // Same placement rule as the custom bubble, measured against the SQUARE tab.
        if (tabSquare != null) {
            if (ivCustomBubble == null) return;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DensityUtil.convertDpToPx(tabSquare, 1);
            //机构圈气泡的位置
            int centerX = tabSquare.getLeft() + tabSquare.getWidth() / 2;
            lp.leftMargin = centerX + DensityUtil.convertDpToPx(tabSquare, 2);
            ivSquareBubble.setLayoutParams(lp);
            ivSquareBubble.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a login triggers work, not a logout. Unread messages are fetched, and the cloud
     * watchlist is pulled with inLogin true, which continues into compareCustom and may queue the
     * merge dialog.
     */
    @Subscribe
    public void onLoginChangeEvent(MeEvent.LoginEvent event) {
        if (event.isLogin) {
            queryMessages();
            getCloudCustom(true);
        }
    }

    /**
     * Runs on any login state change; the float advert process restarts with ACTION_INIT after the
     * permission flag is refreshed.
     */
    @Subscribe
    public void onLoginStatusChangeEvent(MeEvent.LoginChangeEvent event) {
        hasVipPermission = UserPermissionHelper.hasOnePermission(this, "HZFW");
        handleHomeFloatBanner(BaseAdvertProcess.ACTION_INIT);
    }


    /**
     * Sources are checked in a fixed order, and only the first one present is used:
     * ARG_SELECTED_INDEX, a NavigateType extra, a URI path, a "pushMsg" string, then a
     * NotificationMessage extra, which is only logged. Without any of them the current tab is
     * selected again. setTabSelected runs for every non-null intent, so an intent that re-selects
     * NEWS also triggers the refresh animation.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The local copy shadows the field, so the field keeps the previous tab until
        // setTabSelected compares it and replaces it.
        int selectedIndex = this.selectedIndex;
        if (intent.hasExtra(MainActivity.ARG_SELECTED_INDEX)) {
            selectedIndex = intent.getIntExtra(MainActivity.ARG_SELECTED_INDEX, selectedIndex);
        } else if (intent.hasExtra(INTNET_NAVIGATE_TYPE)) {
            MainActivity.NavigateType navigateType = (MainActivity.NavigateType) intent.getSerializableExtra(INTNET_NAVIGATE_TYPE);
            // Removing the extra means a later handleIntent on the same intent object falls
            // through to the other sources instead of jumping again.
            intent.removeExtra(INTNET_NAVIGATE_TYPE);
            selectedIndex = navigateType.index;
        } else if (intent.getData() != null && !TextUtils.isEmpty(intent.getData().getPath())) {
            Uri uri = intent.getData();
            String data = intent.getData().getQueryParameter("data");
            int schemeIndex = -1;
            // "/quote" selects QUOTE, "/live" selects HOME and "/custom" selects CUSTOM.
            // "/webtype" opens the data parameter in a web page only when it is an http or https
            // URL, and leaves schemeIndex at -1 so the current tab stays; unknown paths also keep
            // the current tab.
            switch (uri.getPath()) {
                case "/live":
                    schemeIndex = MainActivity.NavigateType.HOME.index;
                    break;
                case "/custom":
                    schemeIndex = MainActivity.NavigateType.CUSTOM.index;
                    break;
                case "/quote":
                    schemeIndex = MainActivity.NavigateType.QUOTE.index;
                    break;
                case "/webtype":
                    if (URLUtil.isNetworkUrl(data)) {
                        startActivity(WebViewActivity.buildIntent(this, data));
                    }
                    break;
            }
            selectedIndex = schemeIndex != -1 ? schemeIndex : selectedIndex;
            Log.d(TAG + "_Intent", "  |- handleScheme: schemeIndex = " + selectedIndex);
        } else if (!TextUtils.isEmpty(intent.getStringExtra("pushMsg"))) {
            Log.d(TAG + "_Intent", "  |- handleOfflinePush: " + intent.getStringExtra("pushMsg"));
            NotificationMessage notificationMessage = NotificationMessage.fromGetuiMessage(intent.getStringExtra("pushMsg"));
            NotificationUtil.handleOfflinePush(this, notificationMessage);
        } else if (intent.hasExtra(NotificationMessage.class.getSimpleName())) {
            Log.d(TAG + "_Intent", "  |- handlePushMsg");
        }
        checkLoginStatus();
        Log.d(TAG + "_Intent", "handleIntent: selectedIndex = " + selectedIndex);
        setTabSelected(selectedIndex);
    }


    /**
     * Releases the banner callback, the home-popup launch handler registered in
     * initFragmentSwitcher and the bus registration from onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataCenter.getInstance().removeBannerCallback(bannerCallback);
        LaunchActivityHandler.getInstance(getApplicationContext(),
                BannerType.HOME_POPUP.getKey()).unregister();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Fragments are added in the same order in which injectNavigateViewMap assigned tab indexes,
     * since setTabSelected and getCurrentFragment look fragments up by tab index. The default
     * branch walks enum declaration order; LIVE and ME have no case there, so CUSTOM, QUOTE, HOME,
     * NEWS and SQUARE are added in the order of their declared indexes 0 to 4.
     */
    private void initFragmentSwitcher(Bundle savedInstanceState) {
        switcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.rl_fragment_content);
        mQuoteCustomFragment = new QuoteFragment();
        //动态化
        WXPageFragment fragmentWX = WXPageFragment.newInstanceWithId("news_page", "");// 资讯
        WXPageFragment mSquareFragment = WXPageFragment.newInstanceWithId("square_page", "");// 机构圈
        WXPageFragment mWxMineFragment = WXPageFragment.newInstanceWithId("mine_page", "");// 我的
        WXPageFragment mWxDiscoverPageFragment = WXPageFragment.newInstanceWithId("discover_page", "");// 发现
        customQuoteNavigatorFrament = new CustomQuoteNavigatorFrament();
        if (configTabArr != null && configTabArr.length > 0) {
            String fragTag;
            for (int i = 0; i < configTabArr.length; i++) {
                String name = configTabArr[i];
                // Each name maps to its type's declared index; an unknown name stays at -1 and
                // adds nothing, mirroring the skip in injectNavigateViewMap. ME gets the mine page
                // only on this config branch.
                int fragType = -1;
                switch (name) {
                    case "HOME":
                        fragType = 2;
                        break;
                    case "NEWS":
                        fragType = 3;
                        break;
                    case "QUOTE":
                        fragType = 1;
                        break;
                    case "CUSTOM":
                        fragType = 0;
                        break;
                    case "SQUARE":
                        fragType = 4;
                        break;
                    case "ME":
                        fragType = 5;
                        break;
                }
                switch (fragType) {
                    case 0:
                        fragTag = "CustomQuoteNavigatorFrament";
                        switcher.addFragment(customQuoteNavigatorFrament, fragTag);
                        break;
                    case 1:
                        fragTag = "QuoteNavigatorFrament";
                        switcher.addFragment(mQuoteCustomFragment, fragTag);
                        break;
                    case 2:
                        fragTag = "WXPageFragment";
                        // HOME shows the discover page; the same instance is registered with the
                        // home-popup LaunchActivityHandler below.
                        switcher.addFragment(mWxDiscoverPageFragment, fragTag);//发现 == 首页
                        break;
                    case 3:
                        fragTag = "NewsFragment";
                        switcher.addFragment(fragmentWX, fragTag);//资讯
                        break;
                    case 4:
                        fragTag = "SquareFragment";
                        switcher.addFragment(mSquareFragment, fragTag);//机构圈  WXPageFragment
                        break;
                    case 5:
                        fragTag = "MeFragment";
                        switcher.addFragment(mWxMineFragment, fragTag);//我的
                        break;
                    default:
                        break;
                }
            }
        } else {
            for (MainActivity.NavigateType type : MainActivity.NavigateType.values()) {
                String fragTag;
                switch (type) {
                    case CUSTOM:
                        fragTag = "CustomQuoteNavigatorFrament";
                        switcher.addFragment(customQuoteNavigatorFrament, fragTag);
                        break;
                    case QUOTE:
                        fragTag = "QuoteNavigatorFrament";
                        switcher.addFragment(mQuoteCustomFragment, fragTag);
                        break;
                    case HOME:
                        fragTag = "WXPageFragment";
                        switcher.addFragment(mWxDiscoverPageFragment, fragTag);//发现 == 首页
                        break;
                    case NEWS:
                        fragTag = "NewsFragment";
                        switcher.addFragment(fragmentWX, fragTag);//资讯
                        break;
                    case SQUARE:
                        fragTag = "SquareFragment";
                        switcher.addFragment(mSquareFragment, fragTag);//机构圈  WXPageFragment
                        break;
                }
            }
        }

        // Registered on both branches, even when the config leaves HOME out.
        LaunchActivityHandler.getInstance(getApplicationContext(),
                BannerType.HOME_POPUP.getKey()).register(mWxDiscoverPageFragment);
    }

    /**
     * While nothing is on the back stack, the visible fragment is the selected tab's; otherwise
     * the base class decides.
     */
    @Override
    protected Fragment getCurrentFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return switcher.getFragment(selectedIndex);
        }
        return super.getCurrentFragment();
    }

    /**
     * When the base class leaves the press unhandled, ExitController decides. When requestExit
     * returns true, the launcher is brought up, every tracked activity is finished and the process
     * ends with System.exit(0). true is returned on every path.
     */
    @Override
    protected boolean handleBack() {
        boolean handled = super.handleBack();
        if (!handled) {
            if (exitCtrl.requestExit(this)) {
                ToastUtil.getInstance().cancel();
                final Intent it = new Intent(Intent.ACTION_MAIN);
                it.addCategory(Intent.CATEGORY_HOME);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
                for (Activity activity : LifecycleCallBacks.getActivityStack()) {
                    activity.finish();
                }
                System.exit(0);
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    
    /**
     * Each start posts a LOAD_PUBLISHED_ACTIVITIES operation, so coming back to this screen
     * requests it again.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        BusProvider.getInstance().post(new DxService.OperationTypeEvent(DxService.OperationType.LOAD_PUBLISHED_ACTIVITIES.getId()));
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The steps run in this order: bound the index, apply a pending sub-tab, refresh NEWS on
     * re-select, store the index, update tab highlighting, switch fragments, then onTabSelected.
     * The NEWS check must run before this.selectedIndex is overwritten, or every NEWS selection
     * would look like a re-select.
     */
    public void setTabSelected(final int tabIndex) {

        int index = tabIndex;
        // With a config, an index past the configured count falls back to 0; for example, 5 with
        // three tabs becomes 0. Without a config no bound is applied.
        if (null != configTabArr && tabIndex >= configTabArr.length) {
            index = 0;
        }
        Fragment fragment = switcher.getFragment(index);
        NavTab target = TabNavHelper.getInstance().pickSubTab();
        // A sub-tab requested through TabNavHelper is applied only when the chosen fragment
        // implements TabNavFragment.
        if (target != null && fragment instanceof TabNavFragment) {
            ((TabNavFragment) fragment).selectTab(target);
        }
        setStatusBarColor(Color.TRANSPARENT, false);
        if (NavigateType.getTypeByIndex(index) == NavigateType.NEWS && this.selectedIndex == index) {
            notifyWeexToRefresh();
        }
        this.selectedIndex = index;

        for (Map.Entry<NavigateType, View> navigate : navigateViews.entrySet()) {
            // The LIVE view follows HOME's selection state instead of having its own index.
            if (navigate.getKey() == NavigateType.LIVE) {
                    navigate.getValue().setSelected(NavigateType.HOME.index == index);
            } else {
                    navigate.getValue().setSelected(navigate.getKey().index == index);
            }
        }


        switcher.switchToFragment(index);
        onTabSelected(index);

    }

    /**
     * Selecting HOME starts the home-popup handler, and selecting NEWS queries the Info_List
     * banners again. The float view is then recomputed, since it depends on HOME being selected.
     */
    private void onTabSelected(int index) {
        if (index == NavigateType.HOME.index) {
            LaunchActivityHandler.getInstance(getApplicationContext(), BannerType.HOME_POPUP.getKey()).launch();
        } else if (index == NavigateType.NEWS.index) {
            GlobalRequest.queryAdBanners(BannerType.Info_List);
        }
        updateFloatViewVisibility();
    }

    /**
     * Top drawable of the news tab, cached once it is found to be a RotateDrawable.
     */
    private RotateDrawable tabNewsDrawable;
    @BindView(R.id.tv_news)
    TextView tvTabNews;

    /**
     * getCompoundDrawables()[1] is the top drawable in Android's left, top, right, bottom order,
     * and getCurrent resolves a state-list drawable to the one in use. Animating the level from 0
     * to 10000 over 800 ms turns the RotateDrawable once through its configured range. If the
     * drawable is not a RotateDrawable, the event is still posted without an animation, and the
     * lookup is tried again on the next refresh.
     */
    private void notifyWeexToRefresh() {
        BusProvider.getInstance().post(new WxEvent.TabRefreshClickEvent());
        if (null == tabNewsDrawable) {
            Drawable drawable = tvTabNews.getCompoundDrawables()[1];
            Drawable actualDrawable = drawable.getCurrent();
            if (actualDrawable instanceof RotateDrawable) {
                tabNewsDrawable = (RotateDrawable) actualDrawable;
            }
        }
        if (null != tabNewsDrawable) {
            ObjectAnimator.ofInt(tabNewsDrawable, "level", 0, 10000).setDuration(800).start();
        }
    }

    private DataCenter.BannerCallBack bannerCallback;

    /**
     * The first time this preference is read it defaults to true and is cleared at once; a present
     * but invisible banner then ends handling, so no home popup follows that first launch.
     * Otherwise the banner is kept in dialogBanner. It is queued as a dialog now only if the touch
     * event has already arrived (getPopupSign); otherwise onTouthEnoughToPopupAd queues it later.
     */
    @Subscribe
    public void onLaunchActivity(LaunchActivityHandler.LaunchActivityMessageEvent launchActivityMessageEvent) {
        //判断第一次启动是否广告 来决定是否展示首页弹窗广告
        if (SharedPreferenceUtil.getBoolean(this, "key_is_app_first_startWithAd", true)) {
            SharedPreferenceUtil.saveBoolean(this, "key_is_app_first_startWithAd", false);
            if (launchActivityMessageEvent.adBanner != null && !launchActivityMessageEvent.adBanner.isVisible()) {
                //第一次启动广告 并不展示首页弹窗广告
                return;
            }
        }

        if (launchActivityMessageEvent.adBanner != null) {
            dialogBanner = launchActivityMessageEvent.adBanner;
            if (getPopupSign) {
                //用户触屏滑动
                long lastSaveAdTime = SharedPreferenceUtil.getLong(MainActivity.this, "key_app_mainPage_ad_time", 0L);
                // A banner is queued at most once per systemTime. With 1000 stored, a banner at
                // 1000 is skipped, while one at 1200 stores 1200 and proceeds. The time is stored
                // before the dialog is shown, so a queued banner that never appears is still
                // skipped next time.
                if (lastSaveAdTime >= launchActivityMessageEvent.adBanner.systemTime) {
                    // 广告没有更新 无需弹出
                    return;
                }
                SharedPreferenceUtil.saveLong(MainActivity.this, "key_app_mainPage_ad_time", launchActivityMessageEvent.adBanner.systemTime);
                advertiseDialog = new AdvertisementDialog(MainActivity.this);
                advertiseDialog.setHomeMessage(dialogBanner);
                // Dismissal passes 60 to showNext, the same number the dialog is queued under.
                advertiseDialog.setOnDismissListener(dialog -> mainDialogManager.showNext(60));
                mainDialogManager.putDialog(new MainDialogManger.DialogInfo(60, MainActivity.this::showAdvertiseDialog));
            }
        }

    }

    /**
     * Applies the same once-per-systemTime check as onLaunchActivity to the stored banner. If no
     * banner has arrived yet, it only sets getPopupSign so that the arriving banner is queued
     * immediately.
     */
    @Subscribe
    public void onTouthEnoughToPopupAd(LaunchActivityHandler.PopupAdEvent popupAdEvent) {
        if (dialogBanner != null) {
            //用户触屏滑动
            long lastSaveAdTime = SharedPreferenceUtil.getLong(MainActivity.this, "key_app_mainPage_ad_time", 0L);
            if (lastSaveAdTime >= dialogBanner.systemTime) {
                // 广告没有更新 无需弹出
                return;
            }
            SharedPreferenceUtil.saveLong(MainActivity.this, "key_app_mainPage_ad_time", dialogBanner.systemTime);
            advertiseDialog = new AdvertisementDialog(MainActivity.this);
            advertiseDialog.setHomeMessage(dialogBanner);
            advertiseDialog.setOnDismissListener(dialog -> mainDialogManager.showNext(60));
            mainDialogManager.putDialog(new MainDialogManger.DialogInfo(60, MainActivity.this::showAdvertiseDialog));
        } else {
            //证明在banner没有get到时，用户开始滑动 存在滑动后请求的banner走不到调转到首页 所以此处进行标记再次走弹窗
            getPopupSign = true;
        }
    }

    //MainActivity注册首页展示首页弹窗广告广播
    boolean showAdvertiseDialog() {
        // Returns false without showing anything when no dialog was built, or when a logged-in
        // user holds the "HZFW" permission. Otherwise a tracking event is chosen by the banner's
        // seat (home popup or information page), and seats matching neither are shown untracked.
        if (advertiseDialog == null
                || (UserHelper.getInstance().isLogin() && UserPermissionHelper.hasOnePermission(this, "HZFW"))) {
            return false;
        }
        if (advertiseDialog.getHomeMessage() != null) {
            String sensorsdata = null;
            if (BannerType.HOME_POPUP.getKey().equalsIgnoreCase(advertiseDialog.getHomeMessage().seat)) {
                sensorsdata = "home_adalert";
                SensorsAnalyticsData.track(this, sensorsdata);
            } else if ("information_page_bullet".equalsIgnoreCase(advertiseDialog.getHomeMessage().seat)) {
                sensorsdata = "zx_adalert";
                SensorsAnalyticsData.track(this, sensorsdata);
            }
        }
        advertiseDialog.show();
        return true;
    }

    /**
     * Arguments are applied to the target fragment before switching, and only for NEWS or HOME. A
     * NewsFragment receives them as "key_tab_index", which requires args to be an Integer; a
     * WXPageFragment receives them through jump. The tab switch happens with or without args.
     */
    @Subscribe
    public void onNavigateEvent(MainEvent.NavigateEvent event) {
        if (event.args != null) {
            if (event.type == NavigateType.NEWS || event.type == NavigateType.HOME) {
                Fragment fragment = switcher.getFragment(event.type.index);
                if (fragment instanceof NewsFragment) {
                    Bundle bundle = new Bundle();

                    bundle.putInt("key_tab_index", (Integer) event.args);
                    fragment.setArguments(bundle);
                } else if (fragment instanceof WXPageFragment) {
                    ((WXPageFragment) fragment).jump(event.args);
                }
            }
        }
        setTabSelected(event.type.index);
    }

    /**
     * Dismissing the floating image sets forceCloseFloat and hides it; tapping it runs the float
     * advert process with ACTION_CLICK. Permissions are then loaded, and their callback starts the
     * process with ACTION_INIT.
     */
    private void initDragFloatView() {
        initDragView();
        setmDragImgClickListener(new DragImgClickListener() {
            @Override
            public void onClickDismiss(View view) {
                forceCloseFloat = true;
                showOrHideFloatView(false);
            }

            @Override
            public void onClickCheck(View view) {
                handleHomeFloatBanner(BaseAdvertProcess.ACTION_CLICK);
            }
        });

        updateUserPermission();
    }

    /**
     * hasVipPermission is refreshed before the float process starts, because
     * updateFloatViewVisibility hides the float for holders of that permission.
     */
    private void updateUserPermission() {
        UserPermissionHelper.loadUserPermission(this, loaded -> {
            hasVipPermission = UserPermissionHelper.hasOnePermission(this, "HZFW");
            handleHomeFloatBanner(BaseAdvertProcess.ACTION_INIT);
        });
    }

    /**
     * Called from the merge dialog's confirm button; the device watchlist is uploaded only when a
     * username exists.
     */
    private void handleLoginCustom() {
        if (!TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getUsername())) {
            addListCustomDatas(UserHelper.getInstance().getUserInfo().getUsername());
        }
    }


    /**
     * 同步云端自选
     *
     * @param inLogin
     */
    private synchronized void getCloudCustom(final boolean inLogin) {
        // Pulls the server watchlist for the logged-in user and, on a successful result, replaces
        // the local table with it on an io thread; a failed result leaves the local table
        // untouched. Every path ends in mainDialogManager.fire(), either here or through
        // compareCustom, including when there is no user or the request errors.
        if (!TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getUsername())) {
            final String userName = UserHelper.getInstance().getUserInfo().getUsername();
            ApiFactory.getCustomShareApi().queryCustom(userName, Server.VARIANT.serverId + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Func1<CustomResult<ArrayList<CloudCustomBean>>, Boolean>() {
                        @Override
                        public Boolean call(CustomResult<ArrayList<CloudCustomBean>> customResult) {

                            if (customResult.isSucces()) {
                                // The local list is read before deleteAllCustom because its
                                // addPrice values are copied into matching cloud entries. A
                                // positive local addPrice replaces the cloud's: a local A1 at 12.5
                                // keeps 12.5 when the cloud's A1 arrives with 0. A local value of
                                // 0 or less leaves the cloud value.
                                List<CustomeQuote> localcustomesharelist = DBManager.getInstance(MainActivity.this).queryCustomShares();
                                DBManager.getInstance(MainActivity.this).deleteAllCustom();
                                if (customResult.data != null && customResult.data.size() > 0) {
                                    ArrayList<CloudCustomBean> datas = customResult.data;
                                    // "task_custom" ends up false when the cloud list has entries
                                    // and true when it is empty or null; it is only written on a
                                    // successful result.
                                    SharedPreferenceUtil.saveBoolean(MainActivity.this, "task_custom", false);
                                    for (int i = 0; i < datas.size(); i++) {
                                        CloudCustomBean bean = datas.get(i);
                                        if (localcustomesharelist != null) {
                                            for (CustomeQuote customeQuote : localcustomesharelist) {
                                                if (customeQuote.stockId.equals(bean.getStockCode())) {
                                                    if (customeQuote.addPrice > 0) {
                                                        bean.setAddPrice(customeQuote.addPrice);
                                                    }
                                                }
                                            }
                                        }
                                        DBManager.getInstance(MainActivity.this).saveCustomeShare(bean.getStockCode(),
                                                bean.getStockName(), bean.getStockType(), bean.getCreateTime(), bean.getAddPrice());
                                    }
                                } else {
                                    SharedPreferenceUtil.saveBoolean(MainActivity.this, "task_custom", true);
                                }
                                return true;
                            } else {
                                return false;
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success -> {
                                if (success) {
                                    // Posted with type 1, while onCustomCategoriesChanged only
                                    // acts on type 0, so this refresh sends no add or delete
                                    // requests back to the server.
                                    BusProvider.getInstance().post(new Event.CustomCategoriesChangeEvent(1));
                                }
                                // With inLogin, compareCustom fires the dialog manager after it
                                // may have queued the merge dialog; otherwise it is fired here,
                                // whether or not the sync succeeded.
                                if (inLogin) {
                                    compareCustom();
                                } else {
                                    mainDialogManager.fire();
                                }
                            }
                            , error -> {
                                Log.d("refreshCustomDatas", ": " + error.toString());
                                mainDialogManager.fire();
                            });

        } else {
            mainDialogManager.fire();
        }
    }

    /**
     * 将自选存到云端
     */
    private void addListCustomDatas(String userName) {
        // Builds one upload bean per local entry, reverses the list and posts it as JSON. retry(2)
        // resubscribes up to twice, giving at most three attempts. Success and final failure both
        // pull the cloud list again through getCloudCustom(false), which rewrites the local table
        // and fires the dialog manager.
        List<CustomFlushBean> list = new ArrayList<CustomFlushBean>();
        DBManager manager = DBManager.getInstance(this);
        List<CustomeQuote> customeQuotes = manager.queryCustomShares(false, true);
        for (CustomeQuote customeQuote : customeQuotes) {
            CustomFlushBean bean = new CustomFlushBean();
            bean.setUsername(userName);
            bean.setMarketType(customeQuote.marketType);
            bean.setStockCode(customeQuote.stockId);
            bean.setStockName(customeQuote.quoteName);
            bean.setStockType(customeQuote.marketId);
            bean.setAddPrice(customeQuote.addPrice);
            bean.setCreateTime(customeQuote.addTime);
            list.add(bean);
        }
        //云端取消排序
        Collections.reverse(list);
        ApiFactory.getCustomShareApi().addListCustom(userName, NBSGsonInstrumentation.toJson(new Gson(), list), Server.VARIANT.serverId + "")
                .retry(2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CustomResult<Void>>() {
                    @Override
                    public void call(CustomResult<Void> customResult) {
                        getCloudCustom(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getCloudCustom(false);
                    }
                });
    }

    /**
     * Runs only for a logged-in user, and the package name sent depends on the build Variant. The
     * returned messages go to RedDotHelper; errors are ignored, so the red dots stay as they were.
     */
    private void queryMessages() {
        String appInfo = RedDotHelper.getInstance().getTimeJson();
        String pkgName = (Variant.get() == Variant.HZGP) ? "com.kh.stock1" : "com.obnoria.finance";
        if (UserHelper.getInstance().isLogin()) {
            ApiFactory.getYgJryApi().queryMessageHistory(UserHelper.getInstance(this).getUserInfo().getUsername(),
                    pkgName, appInfo, Server.VARIANT.serverId + "")
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CommonResult<List<NotificationMessage>>>() {
                        @Override
                        public void call(CommonResult<List<NotificationMessage>> result) {
                            List<NotificationMessage> datas = result.data;
                            RedDotHelper.getInstance().messageUpdate(datas, false);

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });

        }
    }

    /**
     * 自选股操作的广播接收器
     */
    @Subscribe
    public void onCustomCategoriesChanged(Event.CustomCategoriesChangeEvent event) {
        // Sends single watchlist changes to the server: only type 0 events that carry a quote,
        // with checked meaning add and unchecked meaning delete. Responses and errors are not
        // acted on, and nothing happens without a logged-in username.
        if (!TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getUsername())) {
            if (event != null && event.type == 0) {
                if (event.mCustomeQuote != null) {
                    String userName = UserHelper.getInstance().getUserInfo().getUsername();
                    if (event.checked) {
                        ApiFactory.getCustomShareApi().addCustom(userName, event.mCustomeQuote.stockId, event.mCustomeQuote.quoteName,
                                event.mCustomeQuote.marketId, event.mCustomeQuote.marketType, Server.VARIANT.serverId + "")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<CustomResult<List<CustomeQuote>>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(CustomResult<List<CustomeQuote>> customResult) {

                                    }
                                });
                    } else {
                        CustomDeleteRequest request = new CustomDeleteRequest();
                        request.username = userName;
                        ArrayList<String> params = new ArrayList<String>();
                        params.add(event.mCustomeQuote.stockId);
                        request.stockCodes = params;
                        ApiFactory.getCustomShareApi().deleteCustom(userName, event.mCustomeQuote.stockId,
                                Server.VARIANT.serverId + "")
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<CustomResult<ArrayList<CloudCustomBean>>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(CustomResult<ArrayList<CloudCustomBean>> customResult) {

                                    }
                                });
                    }

                }
            }
        }
    }


    /**
     * No scheduler is set, so this runs synchronously on the calling thread. It collects stock IDs
     * from queryCustomShares(false, true) and from queryCustomShares(). If any ID of the first
     * list is missing from the second, the result is the size of the whole first list: [A,B,C]
     * against [A,B] gives 3, not 1. Otherwise the result stays -1 and leads to the nickname
     * dialog.
     */
    private void compareCustom() {
        io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                int result = -1;
                List<CustomeQuote> datas = DBManager.getInstance(MainActivity.this).queryCustomShares(false, true);
                ArrayList<String> localCodes = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    localCodes.add(datas.get(i).stockId);
                }
                datas = DBManager.getInstance(MainActivity.this).queryCustomShares();
                ArrayList<String> esCodes = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    esCodes.add(datas.get(i).stockId);
                }
                boolean hasDifferent = false;
                for (String code : localCodes) {
                    if (!esCodes.contains(code)) {
                        hasDifferent = true;
                        break;
                    }
                }
                if (hasDifferent) {
                    result = localCodes.size();
                }
                emitter.onNext(result);
            }
        }).subscribe(count -> {
            if (count > 0) {
                showCloudCustomDialog(count);
            } else {
                MinePageUtil.getInstance().nicknameDialogStart();
            }
            // fire runs after either branch, so a merge dialog queued by showCloudCustomDialog is
            // already in the manager when it fires.
            mainDialogManager.fire();
        }, throwable -> {
            mainDialogManager.fire();
        });
    }

    /**
     * Builds the dialog but only queues it under number 15; showCloudDialog shows it when the
     * manager calls back. The layout is inflated against the current top activity, which need not
     * be this one. Confirm uploads the device list through handleLoginCustom; cancel only
     * dismisses.
     */
    private void showCloudCustomDialog(int size) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        View vDialog = LayoutInflater.from(LifecycleCallBacks.getTopActivity()).inflate(R.layout.dialog_show_custom, null);
        ((TextView) vDialog.findViewById(R.id.content)).setText("您的设备当前有" + size + "只自选股，是否加入到登录账户，避免丢失？");
        alertDialog = new AlertDialog.Builder(LifecycleCallBacks.getTopActivity()).setView(vDialog).create();
        vDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                alertDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        vDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                handleLoginCustom();
                alertDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mainDialogManager.putDialog(new MainDialogManger.DialogInfo(15, this::showCloudDialog));
    }

    /**
     * Returns false only when no dialog was built. The window is adjusted after show() to three
     * quarters of the screen width with a wrapped height; for example, 810px if getScreenPix
     * reports 1080px. On dismiss, a Weex screen on top is told that the native alert closed, 15 is
     * passed to showNext, and the checker added for the dialog's lifetime is removed.
     */
    private boolean showCloudDialog() {
        if (null != alertDialog) {
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_shape);
            WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
            params.width = (int) (DeviceUtils.getScreenPix(LifecycleCallBacks.getTopActivity()).widthPixels * 3.0f / 4);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(params);

            NotificationHandler.HandleChecker cloudDialogChecker = (h, messageType) -> h instanceof com.baidao.notification.CommonHandler;
            NotificationProcessor notificationProcessor = NotificationProcessor.getInstance();
            notificationProcessor.addHandleChecker(cloudDialogChecker);

            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (LifecycleCallBacks.getTopActivity() instanceof WxActivity) {
                        BusProvider.getInstance().post(new WxEvent.NativeAlertClosedEvent());
                    }
                    mainDialogManager.showNext(15);
                    notificationProcessor.removeHandleChecker(cloudDialogChecker);
                }
            });
            return true;
        }
        return false;
    }

    public View getBottomTab() {
        return tabContainer;
    }

    /**
     * Weex page fragments get the first claim on every activity result; only results they do not
     * handle reach the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!WXPageFragment.onResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Requests every banner type marked for preloading once at startup; NEWS selections query
     * Info_List again in onTabSelected.
     */
    private void proloadBanners() {
        for (BannerType bannerType : BannerType.values()) {
            if (bannerType.isNeedPreload()) {
                GlobalRequest.queryAdBanners(bannerType);
            }
        }
    }

    /**
     * Does nothing once the user has closed the float, or when a bottomTab config exists.
     * Otherwise the float is shown only when HOME is selected, a float banner is loaded, the user
     * lacks the HZFW permission and the device is not flagged as risky; any failing condition
     * hides it.
     */
    private void updateFloatViewVisibility() {
        if (forceCloseFloat) return;

        if (hasBottomTabConfig) {
            return;
        }

        boolean isHideFloat = !(selectedIndex == NavigateType.HOME.index
                && floatBanner != null
                && !hasVipPermission
                && !RiskDeviceHelper.getInstance().isRisk());
        showOrHideFloatView(isHideFloat == false);
    }

    /**
     * Calls with true come only from updateFloatViewVisibility, which requires floatBanner to be
     * non-null, so the banner is present whenever its photo is loaded. A failed load leaves a
     * transparent image.
     */
    private void showOrHideFloatView(boolean isShowFloat) {
        setIsShowFloat(isShowFloat);
        if (isShowFloat && dragImg != null) {
            GlideApp.with(this)
                .load(floatBanner.photoUrl.trim())
                .error(new ColorDrawable(Color.TRANSPARENT))
                .into(dragImg);
        }
    }

    /**
     * Each call builds a fresh AdvertInfo around the current floatBanner and a new
     * PureAdvertProcess, with this activity as its listener through adBannerDataLoaded and
     * changeAdvertVisibility.
     */
    private void handleHomeFloatBanner(int actionType) {
        AdvertInfo advertInfo = new AdvertInfo();
        advertInfo.setNeedFilterPeer(true)
                .setActionType(actionType)
                .setBannerData(floatBanner)
                .setBannerType(BannerType.HOME_FLOAT)
                .setBannerSensorKey("xf_click");

        PureAdvertProcess basePro = new PureAdvertProcess();
        basePro.setAdvertInfo(advertInfo).setCallbackListener(this).handleBannerAction(this);
    }

    /**
     * Only the first banner is kept. An empty or null list clears floatBanner, which keeps the
     * float hidden on the next visibility check.
     */
    @Override
    public void adBannerDataLoaded(List<AdBanner> list) {
        floatBanner = list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * A show request still goes through updateFloatViewVisibility, so the tab, permission, risk
     * and config rules can overrule it; a hide request takes effect directly.
     */
    @Override
    public void changeAdvertVisibility(boolean isShowAdvert) {
        if (isShowAdvert) {
            updateFloatViewVisibility();
        } else {
            showOrHideFloatView(false);
        }
    }

    @Override
    protected void onFragmentEmpty() {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Tab names read from the "bottomTab" app config in injectNavigateViewMap; null or empty means
     * the default layout in NavigateType declaration order.
     */
    private String[] configTabArr;
    /**
     * True only when configTabArr had entries; it also turns off the home float banner entirely.
     */
    private boolean hasBottomTabConfig;

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
