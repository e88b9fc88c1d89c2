/*
 * Drives PureAdvertProcess and FunctionAdvertProcess under Robolectric against the Backend rule,
 * and checks what they report and which screens they start. The test class is itself the callback
 * listener. Visibility flags and banner-list sizes land in the shared seen list in arrival order,
 * so helpers clear it before each run and read it by position. Helpers use action type 0 to load
 * and show a market banner and action type 1 for a click. A click's outcome is read from the next
 * started activity after the main looper idles. Reset.all runs before and after each test so
 * singletons and sign-in state don't carry over.
 */
package com.dx168.efsmobile.advert;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidao.chart.permission.UserPermissionHelper;
import com.baidao.data.banner.AdBanner;
import com.baidao.tools.SharedPreferenceUtil;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.application.Reset;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.DataCenter;
import com.dx168.efsmobile.utils.GlobalRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertProcessTest implements BaseAdvertProcess.AdBaseCallbackListener {
    @Rule
    public Backend backend = new Backend();
    /**
     * Callback log in arrival order: Boolean entries come from changeAdvertVisibility and Integer
     * entries from adBannerDataLoaded, and assertions compare against both types.
     */
    private final List<Object> seen = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Override
    public void changeAdvertVisibility(boolean isVisible) {
        seen.add(isVisible);
    }

    @Override
    public void adBannerDataLoaded(List<AdBanner> bannerDataList) {
        // Only the size is kept, so assertions compare an Integer such as 2 rather than the
        // banners themselves.
        seen.add(bannerDataList.size());
    }

    @Before
    public void setUp() {
        Reset.all();
    }

    @After
    public void tearDown() {
        Reset.all();
    }

    /**
     * Idles the main looper first so posted work that starts an activity has run. Each call
     * consumes one started intent and returns null when nothing was started, which tests use to
     * assert that no screen opened.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Visibility a market banner gets when the process loads it from the server. */
    private Object marketBannerShown(boolean hideForPermission) {
        // Cleared so the two entries read below come from this run only.
        seen.clear();
        new PureAdvertProcess().setAdvertInfo(new AdvertInfo().setNeedFilterPeer(true).setActionType(0)
                .setBannerType(BannerType.MARKET_BANNER).setIsAdWithPermission(hideForPermission)).setCallbackListener(this).handleBannerAction(app);
        // Starts a server query only when DataCenter holds no market banners yet; later calls in
        // the same test reuse the cached list.
        if (DataCenter.getInstance().getAdBanners(BannerType.MARKET_BANNER) == null) GlobalRequest.queryAdBanners(BannerType.MARKET_BANNER);
        // Blocks until both callbacks have arrived: the banner count first, then the visibility
        // flag.
        Wait.until(() -> seen.size() == 2);
        // The server is expected to hold two market banners, so any other count fails here.
        assertEquals(2, seen.get(0));
        return seen.get(1);
    }

    /**
     * Builds a banner whose only click target is jumpUrl; callers set further fields per case.
     */
    private static AdBanner banner(String jumpUrl) {
        AdBanner b = new AdBanner();
        b.jumpUrl = jumpUrl;
        return b;
    }

    private void click(BaseAdvertProcess process, AdvertInfo info) {
        process.setAdvertInfo(info.setNeedFilterPeer(true).setActionType(1).setBannerType(BannerType.MARKET_BANNER)).setCallbackListener(this).handleBannerAction(app);
    }

    @Test
    public void bannerVisibilityFollowsPeerFlagAndPermission() {
        // Logged out, a permission-gated banner still shows.
        assertEquals(true, marketBannerShown(true));
        Reset.signIn(backend, "13800000301", "HZFW.aizg");
        UserPermissionHelper.loadUserPermission(app, null);
        Wait.until(() -> UserPermissionHelper.hasOnePermission(app, "HZFW"));
        // Once the user holds an HZFW permission, the gated banner hides while an ungated one
        // still shows.
        assertEquals(false, marketBannerShown(true));
        assertEquals(true, marketBannerShown(false));
        // Setting the risk flag hides even an ungated banner.
        SharedPreferenceUtil.saveBoolean(app, "sp_key_risk", true);
        assertEquals(false, marketBannerShown(false));
    }

    @Test
    public void bannerClickOpensBrowserMiniProgramRouteOrWebPage() {
        // Four click cases in turn: jumpOut opens an external VIEW intent; a banner with
        // smallRoutineId starts nothing and only shows a toast; an app-scheme route starts
        // MainActivity; and a plain web address opens the in-app web page.
        AdBanner out = banner("https://ad.example/out");
        out.jumpOut = true;
        click(new PureAdvertProcess(), new AdvertInfo().setBannerData(out));
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        AdBanner mini = banner("https://ad.example/mini");
        mini.smallRoutineId = "gh_1";
        click(new PureAdvertProcess(), new AdvertInfo().setBannerData(mini));
        assertNull(next());
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        click(new PureAdvertProcess(), new AdvertInfo().setBannerData(banner("obnoria://app/quote")));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        click(new PureAdvertProcess(), new AdvertInfo().setBannerData(banner("https://ad.example/web")));
        // The web page receives the address with agent and env parameters appended after a '?'.
        assertEquals("https://ad.example/web?agent=android&env=prod", next().getStringExtra("url"));
    }

    @Test
    public void functionAdvertOpensFunctionOnlyWithPermissionAndPaidAdvertNeedsLogin() {
        List<AdvertInfo> jumps = new ArrayList<>();
        FunctionAdvertProcess function = new FunctionAdvertProcess();
        function.setCallBackListener(jumps::add);
        // Without the permission, a function advert falls back to the web page and never calls the
        // jump listener.
        click(function, new AdvertInfo().setPermissionFuncName("HZFW.aizg").setBannerData(banner("https://ad.example/buy")));
        assertEquals("https://ad.example/buy?agent=android&env=prod", next().getStringExtra("url"));
        assertTrue(jumps.isEmpty());
        Reset.signIn(backend, "13800000302", "HZFW.aizg");
        UserPermissionHelper.loadUserPermission(app, null);
        Wait.until(() -> UserPermissionHelper.hasPermission(app, "HZFW.aizg"));
        // With HZFW.aizg granted, the click goes to the listener exactly once and no activity
        // starts.
        click(function, new AdvertInfo().setPermissionFuncName("HZFW.aizg").setBannerData(banner("https://ad.example/buy")));
        assertEquals(1, jumps.size());
        assertNull(next());
        // Signs out and clears singletons partway through so the paid case runs logged out.
        Reset.all();
        seen.clear();
        PureAdvertProcess paid = new PureAdvertProcess();
        paid.setAdvertInfo(new AdvertInfo().setNeedPayQuery(true).setActionType(0).setBannerType(BannerType.MARKET_BANNER)
                .setBannerData(banner("https://ad.example/pay"))).setCallbackListener(this).handleBannerAction(app);
        // A pay-query advert with its banner data set directly reports a single visibility
        // callback, true, and no banner-count callback.
        assertEquals("[true]", seen.toString());
        click(paid, new AdvertInfo().setNeedPayQuery(true).setBannerData(banner("https://ad.example/pay")));
        // Clicking a paid advert while logged out sends the user to login.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
