/*
 * Robolectric tests for the settings screen. The class also provides the signIn and row helpers
 * used by other test classes. The tests cover the rows shown when logged out and the pages they
 * open, clearing the cache, logging out, and keeping the chosen server environment across a
 * reopened screen and a simulated app restart. tearDown logs out and turns the domain debug flag
 * off, because both live in static state.
 */
package com.dx168.efsmobile.me;

import static com.dx168.efsmobile.widgets.DialogsTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidao.data.AESUtil;
import com.baidao.data.qh.UserInfo;
import com.baidao.tools.BusProvider;
import com.baidao.tools.UserHelper;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.Domain;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Filled by onLogin only while this instance is registered on the bus, which happens in the
     * logout test alone.
     */
    private final List<Boolean> loginEvents = new ArrayList<>();

    @After
    public void tearDown() {
        UserHelper.getInstance().logout();
        Domain.setIsDebug(false);
    }

    @Subscribe
    public void onLogin(MeEvent.LoginEvent event) {
        loginEvents.add(event.isLogin);
    }

    /**
     * Logs in synchronously: the phone and password are encrypted with AESUtil, the login call
     * blocks until the first response, and the returned user is saved as the current user. An
     * error from the call surfaces as an exception.
     */
    static UserInfo signIn(String phone, String password) {
        UserInfo user = ApiFactory.getUserCenterApi().login(AESUtil.encrypt(phone), AESUtil.encrypt(password), 132,
                "", "", "HZCJ", "2.9.6", "").toBlocking().first().data;
        UserHelper.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(user);
        return user;
    }

    /** Text i of a settings row: 0 title, 1 content, 2 right text. */
    static String row(Activity activity, int id, int i) {
        // Assumes the row is a ViewGroup whose child at index i is a TextView.
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(i)).getText().toString();
    }

    /**
     * Returns the short class name and the url extra, so a screen opened without a url gives a
     * result such as ".me.AboutActivity null". Each call takes the next started intent in turn.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra("url");
    }

    @Test
    public void loggedOutShowsNoAccountRowsAndOpensPages() {
        ConfigActivity activity = Robolectric.setupActivity(ConfigActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.account_bind).getVisibility());
        click(activity.findViewById(R.id.rl_about_us));
        assertEquals(".me.AboutActivity null", started(activity));
        int[] rows = {R.id.rl_privacy, R.id.rl_personal_info_collect_list, R.id.rl_third_party_info_collect};
        PageDomainType[] pages = {PageDomainType.PRIVACY, PageDomainType.PERSONAL_INFO_COLLECT_LIST, PageDomainType.THIRD_PARTY_INFO_COLLECT};
        for (int i = 0; i < rows.length; i++) {
            click(activity.findViewById(rows[i]));
            assertTrue(started(activity).startsWith(".webview.WebViewActivity " + backend.server.url() + "/page/product/" + pages[i] + "/"));
        }
    }

    @Test
    public void clearCacheEmptiesCacheAndSaysSo() throws Exception {
        // A plain activity is used only to reach the app's cache directory before the settings
        // screen measures it.
        Activity app = Robolectric.setupActivity(Activity.class);
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "img.bin"))) {
            // Writing 5 × 1024 bytes makes the cache row show "5K"; after clearing, it must show
            // "0K" and the directory must be empty.
            out.write(new byte[5 * 1024]);
        }
        ConfigActivity activity = Robolectric.setupActivity(ConfigActivity.class);
        assertEquals("5K", row(activity, R.id.rl_clearCache, 2));
        click(activity.findViewById(R.id.rl_clearCache));
        Wait.until(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0K", row(activity, R.id.rl_clearCache, 2));
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void logoutTellsServerClearsUserAndCloses() {
        UserInfo user = signIn("13800000001", "pw1");
        // Registered only for this test and always unregistered in finally, so the bus never keeps
        // a reference to this instance.
        BusProvider.getInstance().register(this);
        try {
            ConfigActivity activity = Robolectric.setupActivity(ConfigActivity.class);
            click(activity.findViewById(R.id.account_bind));
            assertEquals(".me.AccountBindActivity null", started(activity));
            click(activity.findViewById(R.id.btn_logout));
            assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
            assertFalse(UserHelper.getInstance().isLogin());
            // Logout must post exactly one login event, with false.
            assertEquals(List.of(false), loginEvents);
            Wait.until(() -> backend.server.users.byToken(user.getToken()) == null);
            // The check that the screen is finishing comes only after the main looper has run for
            // one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(activity.isFinishing());
        } finally {
            BusProvider.getInstance().unregister(this);
        }
    }

    @Test
    public void chosenEnvironmentStaysAfterScreenAndAppReopen() {
        // Saves a watchlist stock because switching the environment must empty the watchlist.
        DBManager.getInstance(RuntimeEnvironment.getApplication()).saveCustomeShare("sh600000", "浦发银行", "sh", 10.0);
        ActivityController<ConfigActivity> screen = Robolectric.buildActivity(ConfigActivity.class).setup();
        assertEquals("当前环境：正式环境", row(screen.get(), R.id.rl_changeHost, 1));
        click(screen.get().findViewById(R.id.rl_changeHost));
        assertTrue(DBManager.getInstance(RuntimeEnvironment.getApplication()).queryCustomShares().isEmpty());
        screen.destroy();

        ConfigActivity again = Robolectric.setupActivity(ConfigActivity.class);
        assertEquals("当前环境：测试环境", row(again, R.id.rl_changeHost, 1));
        // the app starts again: statics are back to their defaults
        Domain.setIsDebug(false);
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(PageDomain.get(PageDomainType.PRIVACY).contains("/page/test/"));

        // Switching again must return both the row text and the page domains to production.
        click(again.findViewById(R.id.rl_changeHost));
        assertEquals("当前环境：正式环境", row(again, R.id.rl_changeHost, 1));
        assertTrue(PageDomain.get(PageDomainType.PRIVACY).contains("/page/product/"));
    }
}
