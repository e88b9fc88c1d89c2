/*
 * Tests SplashActivity's launch steps one at a time instead of letting onCreate run them all.
 * splash() builds the activity, dismisses the signature-check dialog, registers the activity on
 * the bus and sets its isLogin field. Each test then calls the named steps through Reset. The
 * steps share the activity's boolean flags and the app's shared preferences, which the helpers
 * read and write directly. Routing is checked by popping the next started intent. Reset.all before
 * and after each test, together with the Backend rule's server, keeps the tests apart.
 */
package com.dx168.efsmobile.application;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.baidao.tools.FileUtils;
import com.baidao.data.BriefStockBean;
import com.baidao.chart.permission.UserPermissionHelper;
import com.baidao.data.banner.AdBanner;
import com.baidao.data.banner.AdBannerWrapper;
import com.baidao.data.qh.UserInfo;
import com.dx168.efsmobile.utils.MD5Util;
import com.google.gson.Gson;
import com.baidao.tools.BusProvider;
import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.UserHelper;
import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;
import com.dx168.efsmobile.utils.AppConfigHelper;
import com.dx168.efsmobile.utils.PrivacyHelper;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.widgets.PrivacyDialog;
import com.obnoria.applypermission.PermissionChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Reset.all();
        // Grants the GROUP_APP_OPEN permissions to the application so every test runs with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.GROUP_APP_OPEN);
    }

    @After
    public void tearDown() {
        Reset.all();
    }

    /**
     * Kept from the last splash() call so a test can drive the lifecycle, as
     * launchInBackgroundWaitsForResume does with pause, stop, restart and resume.
     */
    private ActivityController<SplashActivity> controller;

    /** SplashActivity stopped at the signature check; the test runs its later steps on it. */
    private SplashActivity splash(Intent intent) {
        controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        SplashActivity s = controller.get();
        // After this dismissal, the latest dialog a test reads is one its own steps opened.
        ShadowDialog.getLatestDialog().dismiss();
        BusProvider.getInstance().register(s);
        // isLogin is copied from UserHelper after the build, so a sign-in done before splash() is
        // seen by the later steps.
        Reset.set(s, "isLogin", UserHelper.getInstance().isLogin());
        return s;
    }

    /** The steps onCreate runs after the check, in its order. */
    private static void startup(SplashActivity s, String... skip) {
        // Queries the server's protocol version before the steps; the privacy test shows the
        // stored version being compared with it.
        PrivacyHelper.getInstance().queryProtocolVersion();
        for (String step : new String[]{"loadUserPermission", "getSplashWindow", "loginByToken", "doCopyAssets",
                "updateLocalGlobalSetting", "queryAppConfig", "queryHotSearch", "handlePrivacyDialog"}) {
            // Steps named in skip are left out so a test can run them later itself, as the
            // logged-in test does with loadUserPermission.
            if (!Arrays.asList(skip).contains(step)) Reset.call(s, step);
        }
    }

    private static boolean is(Object o, String field) {
        // Unboxes the Boolean read through Reset; a null field value would throw a
        // NullPointerException here.
        return (Boolean) Reset.get(o, field);
    }

    private static Intent next(SplashActivity s) {
        // Advances the main looper by 200 ms so delayed posts run before the next started intent
        // is popped; it returns null when nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(s).getNextStartedActivity();
    }

    private static void save(String key, Object value) {
        SharedPreferences.Editor e = SharedPreferenceUtil.getSharedPreference(RuntimeEnvironment.getApplication()).edit();
        // Integers and Booleans keep their type, and every other value is cast to String, so any
        // other type fails with ClassCastException. commit writes synchronously, so the activity
        // sees the value straight away.
        if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else e.putString(key, (String) value);
        e.commit();
    }

    /** The advert the launch picks from the server's list with this stored rotation state. */
    private int advert(SplashActivity s, int version, int index) {
        save("key_spalsh_ad_version", version);
        save("key_spalsh_ad_index", index);
        // Clears isSplashAdFetched so the wait below sees this fetch finish rather than an earlier
        // one.
        Reset.set(s, "isSplashAdFetched", false);
        Reset.call(s, "getSplashWindow");
        Wait.until(() -> is(s, "isSplashAdFetched"));
        // Returns the picked advert's serialNumber; the worked cases are in
        // advertRotatesByIndexAndRestartsOnNewerVersion.
        return ((AdBanner) Reset.get(s, "adBanner")).serialNumber;
    }

    /** Where the launch goes once every gate is met, with the server's adverts or none. */
    private Intent route(Intent intent, boolean adverts) {
        SplashActivity s = splash(intent);
        // Feeds the server's Start_Page adverts, or an empty wrapper, straight into dataLoadSucc
        // instead of through the activity's own fetch.
        s.dataLoadSucc(adverts ? ApiFactory.getSEOInfoApi().queryBanners(132, "Start_Page", "android").toBlocking().first().data : new AdBannerWrapper());
        // With adverts, the jump waits until both the advert and its button are ready; with none,
        // there is nothing to wait for.
        Wait.until(() -> !adverts || is(s, "isSplashAdReady") && is(s, "isSplashButtonReady"));
        Reset.call(s, "jumpToNextActivity");
        // The started intent is popped without idling the looper, so the jump must start the
        // activity synchronously.
        return shadowOf(s).getNextStartedActivity();
    }

    private static String pref(String key) {
        // String.valueOf turns a missing key into "null" and a stored value of any type into its
        // text, for example the int 2 into "2".
        return String.valueOf(SharedPreferenceUtil.getSharedPreference(RuntimeEnvironment.getApplication()).getAll().get(key));
    }

    @Test
    public void foreignSignatureStopsAtDialogAndConfirmFinishes() {
        // Built without splash(), so the signature-check dialog stays showing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("签名校验失败", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Back leaves the dialog open. Only the confirm button closes the flow, finishing the
        // activity without starting another.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void firstStartAgreesPrivacyAndOpensFirstSplashAdvert() {
        SplashActivity s = splash(new Intent());
        startup(s);
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertEquals("个人信息保护指引", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Waits for every background step: local settings updated, advert and button ready, hot
        // search stored, the bottomTab config loaded, and the advert video cached under the MD5 of
        // its URL.
        Wait.until(() -> is(s, "isUpdatedLocalConfig") && is(s, "isSplashAdReady") && is(s, "isSplashButtonReady")
                && SharedPreferenceUtil.getBoolean(s, "key_hot_search", false) && AppConfigHelper.getInstance().get("bottomTab", String[].class) != null
                && new File(FileUtils.getVideoCacheDir(s) + MD5Util.getMD5Str(((AdBanner) Reset.get(s, "adBanner")).videoUrl)).exists());
        // Even with everything else ready, nothing starts until the privacy dialog is confirmed.
        assertNull(next(s));
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent next = next(s);
        assertEquals(SplashActiveActivity.class.getName(), next.getComponent().getClassName());
        // With no stored rotation state the first advert, serial 1, is shown, and version 2 with
        // index 1 is then stored.
        assertEquals(1, ((AdBanner) next.getParcelableExtra("splashActiveKey")).serialNumber);
        assertTrue(s.isFinishing());
        assertEquals("2 1", pref("key_spalsh_ad_version") + " " + pref("key_spalsh_ad_index"));
        // Agreeing sends a privacy grant to the server and makes isVersionChanged false; the
        // stored server settings version reaches 2.
        Wait.until(() -> !backend.server.users.privacyGrants.isEmpty() && !PrivacyHelper.getInstance().isVersionChanged()
                && "2".equals(pref("key_new_globalSetting")));
        assertEquals(3, Util.getSplashCountdown(s));
        assertArrayEquals(new String[]{"CUSTOM", "QUOTE", "HOME", "NEWS", "ME"}, AppConfigHelper.getInstance().get("bottomTab", String[].class));
        assertEquals("true", pref("isFirstStart"));
        // The bidByReffer mapping arrives separately from bottomTab, so it has its own wait.
        Wait.until(() -> "B1".equals(AppConfigHelper.getInstance().getBidByReffer("3002099")));
        List<String> hot = new ArrayList<>(), saved = new ArrayList<>();
        // The watchlist started empty, so it must now hold the server's first three hot stocks,
        // written as type plus code, in the same order.
        for (BriefStockBean b : ApiFactory.getSearchApi().queryHotStock("132").toBlocking().first().data.subList(0, 3)) {
            hot.add(b.stockType + b.stockCode);
        }
        DBManager.getInstance(s).queryCustomShares().forEach(q -> saved.add(q.stockId));
        assertEquals(hot, saved);
    }

    @Test
    public void privacyDialogOnlyForNewerProtocolAndRefusalGoesOnAsGuest() {
        PrivacyHelper.getInstance().queryProtocolVersion();
        // Once the server's version is stored, the same value is stored as the agreed version, so
        // no privacy dialog opens and permissions count as granted.
        Wait.until(() -> "[1.0, 2.1, 1.0]".equals(pref("privacy_net_version")));
        save("privacy_version", "[1.0, 2.1, 1.0]");
        SplashActivity s = splash(new Intent());
        Reset.call(s, "handlePrivacyDialog");
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertTrue(is(s, "isPermissionsGranted"));
        // An older agreed version, 2.0 against the server's 2.1, brings the privacy dialog back.
        save("privacy_version", "[1.0, 2.0, 1.0]");
        SplashActivity s2 = splash(new Intent());
        Reset.call(s2, "handlePrivacyDialog");
        // Cancel opens the reminder dialog. After its right button and a second cancel,
        // permissions are still not granted; only the reminder's left button grants them.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Dialog refuse = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) refuse.findViewById(R.id.tv_title)).getText().toString());
        refuse.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(is(s2, "isPermissionsGranted"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertTrue(is(s2, "isPermissionsGranted"));
        shadowOf(Looper.getMainLooper()).idle();
        // Refusing sends no grant to the server and leaves the version counted as changed.
        assertTrue(backend.server.users.privacyGrants.isEmpty());
        assertTrue(PrivacyHelper.getInstance().isVersionChanged());
    }

    @Test
    public void storedTokenSignsInAgainInBackground() {
        // Reset.signIn sets the user up on the backend. Only the token is then stored locally, so
        // loginByToken must bring back the username and the HZFW permission.
        UserInfo u = Reset.signIn(backend, "13800000201", "HZFW");
        UserHelper.getInstance().saveUserInfo(new Gson().fromJson("{\"token\":\"" + u.getToken() + "\"}", UserInfo.class));
        Reset.call(splash(new Intent()), "loginByToken");
        Wait.until(() -> u.getUsername().equals(UserHelper.getInstance().getUserInfo().getUsername())
                && UserPermissionHelper.hasOnePermission(RuntimeEnvironment.getApplication(), "HZFW"));
        // An unknown token causes a second tokenLogin request. After it fails, the stored token is
        // left as it was.
        UserHelper.getInstance().saveUserInfo(new Gson().fromJson("{\"token\":\"unknown\"}", UserInfo.class));
        Reset.call(splash(new Intent()), "loginByToken");
        Wait.until(() -> backend.server.requests.stream().filter(r -> r.path.endsWith("tokenLogin")).count() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unknown", UserHelper.getInstance().getToken());
    }

    @Test
    public void appUpdateRestoresBundledSettingsAndOnlyNewerServerSettingsReplaceThem() throws Exception {
        // A stale settings file with countdown 9, an older app version and a stored server
        // settings version of 2 set up the upgrade case.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "globalSetting.json").toPath(), "{\"splashCountdown\":9}".getBytes());
        save("key_app_version", "2.9.5");
        SharedPreferenceUtil.saveLong(RuntimeEnvironment.getApplication(), "key_new_globalSetting", 2L);
        SplashActivity s = splash(new Intent());
        Reset.call(s, "doCopyAssets");
        Wait.until(() -> {
            // The cache is cleared on each poll because doCopyAssets rewrites the file after this
            // call returns; otherwise the old countdown of 9 would stay cached.
            Util.clearGlobalSettingCache();
            return Util.getSplashCountdown(s) == 5;
        });
        assertEquals("2.9.6", pref("key_app_version"));
        // The server's settings are not newer than the stored version 2, so the bundled countdown
        // of 5 stays.
        Reset.call(s, "updateLocalGlobalSetting");
        Wait.until(() -> is(s, "isUpdatedLocalConfig"));
        assertEquals(5, Util.getSplashCountdown(s));
    }

    @Test
    public void hotStocksLeaveAFilledWatchlistAlone() {
        // One watchlist entry already exists, so no hot stocks are added, although key_hot_search
        // still turns true.
        DBManager.getInstance(RuntimeEnvironment.getApplication()).saveCustomeShare("sz000001", "平安银行", "sz", Double.NaN);
        Reset.call(splash(new Intent()), "queryHotSearch");
        Wait.until(() -> SharedPreferenceUtil.getBoolean(RuntimeEnvironment.getApplication(), "key_hot_search", false));
        assertEquals(1, DBManager.getInstance(RuntimeEnvironment.getApplication()).queryCustomShares().size());
    }

    @Test
    public void advertRotatesByIndexAndRestartsOnNewerVersion() {
        SplashActivity s = splash(new Intent());
        // Version 2 with index 1 picks serial 2, and index 2 wraps round to serial 1. A stored
        // version 1, older than the server's, restarts at serial 1 and stores version 2.
        assertEquals(2, advert(s, 2, 1));
        assertEquals(1, advert(s, 2, 2));
        assertEquals(1, advert(s, 1, 1));
        assertEquals("2", pref("key_spalsh_ad_version"));
        assertEquals(1, (int) (Integer) Reset.get(s, "adIndex"));
    }

    @Test
    public void loggedInLaunchWaitsForPermissionsAndSkipsNoPermissionAdvertForHolders() {
        // Signs in on the server, marks privacy as agreed and stores rotation state, then runs
        // every step except the two that sign in and load permissions.
        Reset.signIn(backend, "13800000202", "HZFW");
        save("privacy_version", "1");
        save("key_spalsh_ad_version", 2);
        save("key_spalsh_ad_index", 1);
        SplashActivity s = splash(new Intent());
        startup(s, "loadUserPermission", "loginByToken");
        Wait.until(() -> is(s, "isUpdatedLocalConfig") && is(s, "isSplashAdFetched") && is(s, "isPermissionsGranted"));
        // Settings, advert and privacy are done, yet nothing starts until loadUserPermission
        // completes.
        assertNull(next(s));
        Reset.call(s, "loadUserPermission");
        Wait.until(() -> is(s, "isPermissionLoadCompleted"));
        Intent next = next(s);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("needLogin", false));
        // The launch goes to MainActivity instead of SplashActiveActivity, and the stored advert
        // index still moves on from 1 to 2.
        assertEquals("2", pref("key_spalsh_ad_index"));
    }

    @Test
    public void launchRoutesByDeepLinkPushRiskAndMissingAdvert() {
        // A deep link is carried into SplashActiveActivity, while a push message goes straight to
        // MainActivity. Having no adverts, or a stored sp_key_risk flag, also leads to
        // MainActivity.
        Intent deepLink = route(new Intent(Intent.ACTION_VIEW, Uri.parse("obnoria://app/quote")), true);
        assertEquals(SplashActiveActivity.class.getName(), deepLink.getComponent().getClassName());
        assertEquals("/quote", deepLink.getData().getPath());
        Intent push = route(new Intent().putExtra("pushMsg", "{\"pushId\":\"p1\"}"), true);
        assertEquals(MainActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("{\"pushId\":\"p1\"}", push.getStringExtra("pushMsg"));
        assertEquals(MainActivity.class.getName(), route(new Intent(), false).getComponent().getClassName());
        save("sp_key_risk", true);
        assertEquals(MainActivity.class.getName(), route(new Intent(), true).getComponent().getClassName());
    }

    @Test
    public void launchInBackgroundWaitsForResume() {
        SplashActivity s = splash(new Intent());
        s.dataLoadSucc(new AdBannerWrapper());
        // Once stopped, the jump waits; restarting and resuming the activity performs it.
        controller.pause().stop();
        Reset.call(s, "jumpToNextActivity");
        assertNull(shadowOf(s).getNextStartedActivity());
        controller.restart().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }
}
