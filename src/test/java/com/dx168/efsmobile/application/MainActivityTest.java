/*
 * Exercises MainActivity under Robolectric with the Backend rule. It covers bottom tabs and the
 * fragment each shows, extras, deep links and bus navigation, login prompts, pushes, cloud
 * watchlist sync, float and popup adverts, start-up reporting, and the double-back exit. Each
 * start builds a fully set-up activity and keeps its controller, so tearDown can end every
 * lifecycle before Reset.all clears singletons. Helpers read state through the fragment manager,
 * private fields via Reset.get, and started intents from the application shadow. Asynchronous
 * outcomes are awaited with Wait.until, while synchronous UI steps idle the main looper after each
 * action.
 */
package com.dx168.efsmobile.application;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidao.chart.permission.UserPermissionHelper;
import com.baidao.data.CloudCustomBean;
import com.baidao.data.banner.AdBanner;
import com.baidao.data.customequote.CustomeQuote;
import com.baidao.data.qh.UserInfo;
import com.baidao.tools.BusProvider;
import com.baidao.tools.SharedPreferenceUtil;
import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.me.MeEvent;
import com.dx168.efsmobile.notification.GetuiCallback;
import com.dx168.efsmobile.notification.NotificationDialogActivity;
import com.dx168.efsmobile.notification.RedDotHelper;
import com.dx168.efsmobile.quote.Event;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.quote.fragment.CustomQuoteNavigatorFrament;
import com.dx168.efsmobile.quote.fragment.QuoteFragment;
import com.dx168.efsmobile.share.ShareProxy;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.DataCenter;
import com.dx168.efsmobile.utils.GlobalRequest;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.widgets.AdvertisementDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Every activity started in a test, in start order; send always targets the first one.
     */
    private final List<ActivityController<MainActivity>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        Reset.all();
    }

    @After
    public void tearDown() {
        // Ends every started activity's lifecycle before Reset.all clears shared state.
        for (ActivityController<MainActivity> c : controllers) c.pause().stop().destroy();
        Reset.all();
    }

    private MainActivity start(Intent intent) {
        // setup drives the activity through create, start, resume and making it visible.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controllers.add(c);
        // Idles so work posted during creation has run before the test reads the UI.
        idle();
        return c.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private void send(Intent intent) {
        // Delivers the intent to the first started activity through onNewIntent, then runs the
        // posted work.
        controllers.get(0).newIntent(intent);
        idle();
    }

    /**
     * Returns the fragment in the content container that isn't hidden, that is, the current tab
     * page, or null if there is none.
     */
    private static Fragment shown(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.rl_fragment_content && !f.isHidden()) return f;
        }
        return null;
    }

    private static String page(MainActivity a) {
        Fragment f = shown(a);
        // Web-backed pages are told apart by their bundle_id argument, e.g. discover_page, and
        // fragments without arguments are named by their class.
        return f.getArguments() != null ? f.getArguments().getString("bundle_id") : f.getClass().getSimpleName();
    }

    private static Intent next() {
        // Does not idle the looper, so callers run click, send, start or idle before reading.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean floatShown(MainActivity a) {
        // The float advert counts as shown when the parent of the view held in the dragImg field
        // is visible.
        return ((View) ((ImageView) Reset.get(a, "dragImg")).getParent()).getVisibility() == View.VISIBLE;
    }

    private List<String> local(boolean device) {
        List<String> codes = new ArrayList<>();
        // Stock ids of the local watchlist as stored in the database, queried with the given
        // device flag; the tests pass false.
        for (CustomeQuote q : DBManager.getInstance(RuntimeEnvironment.getApplication()).queryCustomShares(false, device)) codes.add(q.stockId);
        return codes;
    }

    private List<String> cloud(UserInfo u) {
        List<String> codes = new ArrayList<>();
        // Reads the account's watchlist straight from the server API, blocking on the first
        // response.
        for (CloudCustomBean b : ApiFactory.getCustomShareApi().queryCustom(u.getUsername(), "132").toBlocking().first().data) codes.add(b.getStockCode());
        return codes;
    }

    @Test
    public void tabsSwitchTheShownPageAndMoveTheBubble() {
        // With no extras, the app opens on discover_page with the index tab selected.
        MainActivity a = start(new Intent());
        assertEquals("discover_page", page(a));
        assertTrue(a.findViewById(R.id.tv_index).isSelected());
        // Waits for the home fragment's rendered flag before checking the bubbles.
        Wait.until(() -> (Boolean) Reset.get(shown(a), "rendered"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_custom_bubble).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_square_bubble).getVisibility());
        // Visiting the watchlist tab hides its own bubble and reveals the square tab's bubble.
        click(a, R.id.tv_custom);
        assertTrue(shown(a) instanceof CustomQuoteNavigatorFrament);
        assertTrue(a.findViewById(R.id.tv_custom).isSelected());
        assertFalse(a.findViewById(R.id.tv_index).isSelected());
        assertEquals(View.GONE, a.findViewById(R.id.iv_custom_bubble).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_square_bubble).getVisibility());
        click(a, R.id.tv_quote);
        assertTrue(shown(a) instanceof QuoteFragment);
        click(a, R.id.tv_news);
        assertEquals("news_page", page(a));
        click(a, R.id.tv_square);
        assertEquals("square_page", page(a));
        // With the default tab list, the me tab is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_me).getVisibility());
        // A second launch keeps the bubble state from the visit above, so that state outlives the
        // first activity.
        MainActivity again = start(new Intent());
        assertEquals(View.GONE, again.findViewById(R.id.iv_custom_bubble).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_square_bubble).getVisibility());
    }

    @Test
    public void extrasDeepLinksAndNavigateEventsPickTheTab() {
        // selectedIndex 0 picks the watchlist tab.
        MainActivity a = start(new Intent().putExtra("selectedIndex", 0));
        assertTrue(shown(a) instanceof CustomQuoteNavigatorFrament);
        send(new Intent().putExtra("navigateType", MainActivity.NavigateType.QUOTE));
        assertTrue(shown(a) instanceof QuoteFragment);
        // The live route lands on discover_page.
        send(new Intent(Intent.ACTION_VIEW, Uri.parse("obnoria://app/live")));
        assertEquals("discover_page", page(a));
        send(new Intent(Intent.ACTION_VIEW, Uri.parse("obnoria://app/custom")));
        assertTrue(shown(a) instanceof CustomQuoteNavigatorFrament);
        // webtype opens the URL-decoded data value in the web page.
        send(new Intent(Intent.ACTION_VIEW, Uri.parse("obnoria://app/webtype?data=https%3A%2F%2Fnews.example%2Fa")));
        assertEquals("https://news.example/a", next().getStringExtra("url"));
        // only web addresses open in the web page
        send(new Intent(Intent.ACTION_VIEW, Uri.parse("obnoria://app/webtype?data=file%3A%2F%2F%2Fsdcard%2Fa.html")));
        // A file address starts nothing and leaves the watchlist tab in place.
        assertNull(next());
        assertTrue(shown(a) instanceof CustomQuoteNavigatorFrament);
        // A NavigateEvent on the bus switches tabs as an intent does, and idle lets the posted
        // handling run.
        BusProvider.getInstance().post(new MainEvent.NavigateEvent(MainActivity.NavigateType.NEWS, null));
        idle();
        assertEquals("news_page", page(a));
    }

    @Test
    public void serverTabListSetsTheTabsAndTheirOrder_unknownNamesAreSkipped() {
        // The first listed name, NEWS, becomes the starting page, the watchlist tab is absent from
        // the list and disappears, and ME is listed so its tab appears.
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "bottomTab", "[\"NEWS\",\"LIVE\",\"HOME\",\"ME\"]");
        MainActivity a = start(new Intent());
        assertEquals("news_page", page(a));
        assertEquals(View.GONE, a.findViewById(R.id.tv_custom).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_me).getVisibility());
        click(a, R.id.tv_me);
        assertEquals("mine_page", page(a));
        // Under this list, the index tab still opens discover_page.
        click(a, R.id.tv_index);
        assertEquals("discover_page", page(a));
    }

    @Test
    public void needLoginSendsLoggedOutUserToLoginOnce() {
        // needLogin with no signed-in user starts LoginActivity and shows the login toast.
        MainActivity a = start(new Intent().putExtra("needLogin", true));
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A later intent without needLogin starts nothing, so the prompt happens once.
        send(new Intent());
        assertNull(next());
        // Once signed in, needLogin starts nothing.
        Reset.signIn(backend, "13800000101");
        start(new Intent().putExtra("needLogin", true));
        assertNull(next());
    }

    @Test
    public void pushesOpenInAppDialogOrTheirPage() {
        // A pushMsg extra carrying a url opens that url in the web page at start.
        start(new Intent().putExtra("pushMsg", "{\"pushId\":\"p1\",\"url\":\"https://news.example/p1\"}"));
        assertEquals("https://news.example/p1", next().getStringExtra("url"));
        // A push without a url, received through the Getui callback while the app runs, opens the
        // in-app notification dialog activity.
        GetuiCallback.getInstance().onReceiveMessageData(RuntimeEnvironment.getApplication(), "{\"pushId\":\"p2\",\"title\":\"涨停提醒\"}");
        idle();
        assertEquals(NotificationDialogActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void loggedInStartSyncsCloudWatchlistAndShowsMessageDot() {
        // Seeds two cloud stocks and two local ones; sh600000 is in both, and sh601318 is local
        // only with a NaN add price.
        UserInfo u = Reset.signIn(backend, "13800000102");
        ApiFactory.getCustomShareApi().addCustom(u.getUsername(), "sz000001", "平安银行", "sz", "cn", "132").toBlocking().first();
        ApiFactory.getCustomShareApi().addCustom(u.getUsername(), "sh600000", "浦发银行", "sh", "cn", "132").toBlocking().first();
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        db.saveCustomeShare("sh600000", "浦发银行", "sh", 5.0);
        db.saveCustomeShare("sh601318", "中国平安", "sh", Double.NaN);
        ImageView dot = new ImageView(RuntimeEnvironment.getApplication());
        RedDotHelper.getInstance().bindView(dot);
        start(new Intent());
        // Waits for the sync to leave two local rows and for the unread dot to show.
        Wait.until(() -> local(false).size() == 2 && dot.getVisibility() == View.VISIBLE);
        // The local list equals the cloud list in the same order, so the local-only sh601318 has
        // been dropped.
        assertEquals(cloud(u), local(false));
        // The locally saved add price of 5.0 is still found in the first row after the sync.
        assertEquals(5.0, db.queryCustomShares().get(0).addPrice, 0);
        CustomeQuote q = new CustomeQuote();
        q.stockId = "sh601318";
        q.quoteName = "中国平安";
        q.marketId = "sh";
        q.marketType = "cn";
        // Adding a stock through the bus event reaches the cloud watchlist.
        BusProvider.getInstance().post(new Event.CustomCategoriesChangeEvent(q, true));
        Wait.until(() -> cloud(u).contains("sh601318"));
        // The event with false removes the stock from the cloud again.
        BusProvider.getInstance().post(new Event.CustomCategoriesChangeEvent(q, false));
        Wait.until(() -> !cloud(u).contains("sh601318"));
        RedDotHelper.getInstance().unbindView(dot);
    }

    @Test
    public void loginOffersToAddDeviceStocksThenAsksForNickname() {
        // One device stock exists before sign-in, and the merge prompt counts it.
        DBManager.getInstance(RuntimeEnvironment.getApplication()).saveCustomeShare("sh600000", "浦发银行", "sh", Double.NaN);
        start(new Intent());
        UserInfo u = Reset.signIn(backend, "13800000103");
        // A null nickname leads to the nickname prompt once the merge is done.
        u.setNickname(null);
        // Login events are posted by hand on the bus, and the first one brings up the merge
        // dialog.
        BusProvider.getInstance().post(new MeEvent.LoginEvent(true));
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        Dialog merge = ShadowDialog.getLatestDialog();
        assertEquals("您的设备当前有1只自选股，是否加入到登录账户，避免丢失？", ((TextView) merge.findViewById(R.id.content)).getText().toString());
        // Confirming copies the device stock into the account, both locally and in the cloud.
        merge.findViewById(R.id.tv_confirm).performClick();
        Wait.until(() -> local(false).contains("sh600000"));
        assertEquals("[sh600000]", cloud(u).toString());
        // A second login event after the merge brings up the nickname dialog instead.
        BusProvider.getInstance().post(new MeEvent.LoginEvent(true));
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("设置昵称", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void homeFloatAdvertShowsOnHomeOnlyUntilClosed() {
        MainActivity a = start(new Intent());
        // The float advert needs its banner from the server, hence the wait.
        Wait.until(() -> floatShown(a));
        click(a, R.id.tv_quote);
        assertFalse(floatShown(a));
        click(a, R.id.tv_index);
        assertTrue(floatShown(a));
        ((AdBanner) Reset.get(a, "floatBanner")).jumpUrl = "https://ad.example/float";
        ((View) Reset.get(a, "dragImg")).performClick();
        idle();
        // Clicking the float opens its banner address in the web page with agent and env appended.
        assertEquals("https://ad.example/float?agent=android&env=prod", next().getStringExtra("url"));
        ((android.view.ViewGroup) ((View) Reset.get(a, "dragImg")).getParent()).getChildAt(1).performClick();
        // Clicking child 1 of the float's container closed it, and it stays hidden across later
        // tab switches back to home.
        assertFalse(floatShown(a));
        click(a, R.id.tv_quote);
        click(a, R.id.tv_index);
        assertFalse(floatShown(a));
    }

    @Test
    public void floatAdvertStaysHiddenForRiskDevicesAndVipHolders() {
        // With the risk flag set, the float banner loads but stays hidden.
        SharedPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "sp_key_risk", true);
        MainActivity risky = start(new Intent());
        Wait.until(() -> Reset.get(risky, "floatBanner") != null);
        assertFalse(floatShown(risky));
        // Clears the risk flag so the second case hides the float through the HZFW permission
        // alone.
        SharedPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "sp_key_risk", false);
        Reset.signIn(backend, "13800000104", "HZFW.aizg");
        MainActivity vip = start(new Intent());
        Wait.until(() -> Reset.get(vip, "floatBanner") != null && UserPermissionHelper.hasOnePermission(vip, "HZFW"));
        // An extra idle lets any visibility change that follows the permission load run first.
        idle();
        assertFalse(floatShown(vip));
    }

    @Test
    public void homePopupAdvertShowsOnceAfterUserScrollsHome() {
        MainActivity a = start(new Intent());
        // The popup banner is loaded, but no dialog shows until the user scrolls.
        Wait.until(() -> Reset.get(a, "dialogBanner") != null);
        assertNull(ShadowDialog.getLatestDialog());
        View home = shown(a).getView();
        // A press at y 10 followed by a move to y 300 acts as a scroll on the home page.
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof AdvertisementDialog && popup.isShowing());
        // After the close, a further PopupAdEvent neither opens a new dialog nor reopens the
        // closed one.
        popup.findViewById(R.id.iv_close).performClick();
        BusProvider.getInstance().post(new LaunchActivityHandler.PopupAdEvent());
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == popup && !popup.isShowing());
    }

    @Test
    public void vipHolderSeesPrivilegePopupOnceAndNoPopupAdvert() {
        // Signs in with HZFW and loads permissions before start so MainActivity sees a VIP holder.
        Reset.signIn(backend, "13800000105", "HZFW");
        UserPermissionHelper.loadUserPermission(RuntimeEnvironment.getApplication(), null);
        Wait.until(() -> UserPermissionHelper.hasOnePermission(RuntimeEnvironment.getApplication(), "HZFW"));
        MainActivity a = start(new Intent());
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog vip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("VIP权益", shadowOf(vip).getTitle().toString());
        Wait.until(() -> Reset.get(a, "dialogBanner") != null);
        // A popup request while the VIP dialog is up produces no advert dialog once that dialog is
        // dismissed.
        BusProvider.getInstance().post(new LaunchActivityHandler.PopupAdEvent());
        vip.dismiss();
        idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AdvertisementDialog);
        // Clearing the dialog manager singleton makes the next start build a new manager; even so,
        // no second VIP dialog appears.
        Reset.set(MainDialogManger.class, "instance", null);
        start(new Intent());
        // Waits for the manager's fired flag so the check below runs after it has made its
        // decision.
        Wait.until(() -> MainDialogManger.getInstance() != null && (Boolean) Reset.get(MainDialogManger.getInstance(), "fired"));
        assertEquals(vip, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startSendsAttributionAndPreloadsBanners() {
        // Sets the splash-page flag and clears the share card so that its reload at start can be
        // seen.
        GlobalRequest.mEnteredSplashAdPage = true;
        ShareProxy.shareCardInfo = null;
        ((JsonObject) Reset.get(backend.server.content, "config")).getAsJsonObject("dict").getAsJsonObject("appVersion").addProperty("version", 20000961);
        // With the server config's appVersion raised just above, start-up later shows the update
        // dialog.
        start(new Intent());
        // Waits for every start-up side effect: the startPage and ttCallback reports, the share
        // card, reported apps, home float banners and published activities.
        Wait.until(() -> backend.server.content.reports.containsKey("api/open/startPage") && backend.server.content.reports.containsKey("api/spread/ttCallback")
                && ShareProxy.shareCardInfo != null && !backend.server.content.reportedApps.isEmpty()
                && DataCenter.getInstance().getAdBanners(BannerType.HOME_FLOAT) != null && Util.getPublishedActivities(RuntimeEnvironment.getApplication()) != null);
        // Reads the first clientInfo report the server received.
        JsonObject info = (JsonObject) backend.server.content.reports.get("api/open/clientInfo").get(0);
        assertEquals("3511462", info.get("bid").getAsString());
        assertEquals("示例资讯", ShareProxy.shareCardInfo.title);
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals("发现新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity a = start(new Intent());
        // The first back press only shows a toast and opens the exit window.
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Back-dates the last press by 2100 ms, past the two-second window, so the next press
        // counts as a first press again.
        Reset.set(Reset.get(a, "exitCtrl"), "lastRequest", System.currentTimeMillis() - 2100);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // The third press comes within two seconds of the second, so the app exits. The temporary
        // security manager turns System.exit into an exception carrying the status, which keeps
        // the test JVM running.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission check, so only exit is intercepted.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.onBackPressed();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager whether or not exit was reached.
            System.setSecurityManager(previous);
        }
        assertTrue(a.isFinishing());
        // The exit path also finished the activity and launched the home category.
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
    }
}
