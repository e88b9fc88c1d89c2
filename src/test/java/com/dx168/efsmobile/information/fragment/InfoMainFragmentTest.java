/*
 * Robolectric tests for the main information page. They cover interest-list paging and refresh, a
 * failed first load and its retry, the reload after five minutes away, header navigation gated on
 * login and a bound phone, the avatar and red dot following login, the published-activity banner,
 * the stock card, the cloud chart card and the video ad. setUp only clears shared state and the
 * watchlist database; each test calls open() itself so it can first add articles, stop the server,
 * log in or save stocks. tearDown uses the controller that open() sets, so every test must call
 * open().
 */
package com.dx168.efsmobile.information.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.baidao.base.base.FragContainerActivity;
import com.baidao.notification.NotificationMessage;
import com.baidao.tools.BusProvider;
import com.baidao.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.DxService;
import com.dx168.efsmobile.application.Reset;
import com.dx168.efsmobile.information.Pages;
import com.dx168.efsmobile.information.search.SearchActivity;
import com.dx168.efsmobile.information.viewholder.VideoBannerHolder;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.me.MeEvent;
import com.dx168.efsmobile.me.MessageActivity;
import com.dx168.efsmobile.notification.RedDotHelper;
import com.dx168.efsmobile.quote.Event;
import com.dx168.efsmobile.quote.activity.CloudPlateChartActivity;
import com.dx168.efsmobile.quote.activity.CustomAndQuoteActivity;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.widgets.ActivityBannerView;
import com.google.gson.JsonArray;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.BackendServer;
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import de.hdodenhof.circleimageview.CircleImageView;

import static com.dx168.efsmobile.information.Pages.click;
import static com.dx168.efsmobile.information.Pages.idle;
import static com.dx168.efsmobile.information.Pages.login;
import static com.dx168.efsmobile.information.Pages.next;
import static com.dx168.efsmobile.information.Pages.pull;
import static com.dx168.efsmobile.information.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoMainFragmentTest {
    @Rule
    public Backend backend = new Backend();
    private ActivityController<FragContainerActivity> page;
    private FragContainerActivity a;
    private RecyclerView list;

    @Before
    public void setUp() {
        Reset.all();
        // Empties the watchlist so that each test that builds the stock card sees only the stocks
        // it saved.
        DBManager.getInstance(RuntimeEnvironment.getApplication()).deleteAllCustom();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        Reset.all();
    }

    /**
     * Builds the page, keeps the activity and the interest list for the helpers, then idles so the
     * first requests can start.
     */
    private void open() {
        page = Pages.open(InfoMainFragment.class, null);
        a = page.get();
        list = a.findViewById(R.id.rc_instrest);
        idle(200);
    }

    /** Older "猜你喜欢" articles after the four of the data file. */
    private void addArticles(int n) {
        for (int i = 0; i < n; i++) {
            JsonObject o = new JsonObject();
            // Ids start at 100 and publish times fall by one millisecond per article, so every
            // added article is distinct and ordered.
            o.addProperty("id", 100 + i);
            o.addProperty("type", "cnxh");
            o.add("codes", new JsonArray());
            o.addProperty("title", "旧闻" + i);
            o.addProperty("source", "示例资讯");
            o.addProperty("publishTime", 1700000000000L - i);
            backend.server.content.articles.add(o);
        }
    }

    private int count() {
        return list.getAdapter().getItemCount();
    }

    /**
     * Matches only on the "type" parameter, because every source counted here is a typed article
     * query.
     */
    private long calls(String type) {
        return backend.server.requests.stream().filter(r -> type.equals(r.params.get("type"))).count();
    }

    /**
     * Assumes the container's first child is the WebView. Its Robolectric shadow reports the last
     * URL loaded, so the chart parameters can be checked without rendering anything.
     */
    private static String url(View webContainer) {
        return shadowOf((WebView) ((ViewGroup) webContainer).getChildAt(0)).getLastLoadedUrl();
    }

    /**
     * Searches only inside the given container, because ids such as tv_refresh appear in more than
     * one part of the page.
     */
    private View in(int container, int id) {
        return a.findViewById(container).findViewById(id);
    }

    @Test
    public void interestListPagesByFifteenAndPullRefreshesCardsAndList() {
        // Sixteen added articles plus the data file's four make 20. The first page then shows 16
        // items: 15 articles plus the item at position 0.
        addArticles(16);
        open();
        Wait.until(() -> count() == 16);
        assertTrue(text(a.findViewById(R.id.fl_today_focus)).contains("半导体设备订单饱满"));
        assertTrue(text(a.findViewById(R.id.fl_hot_tracking)).contains("热点追踪：固态电池"));
        View refresh = a.findViewById(R.id.swipe_refresh_layout);
        list.scrollToPosition(15);
        idle(0);
        // A negative distance drags up at the bottom to load the next page. That page holds the
        // remaining 5 articles, giving 16 + 5 = 21 items.
        pull(refresh, -400);
        Wait.until(() -> count() == 21);
        list.scrollToPosition(20);
        idle(0);
        pull(refresh, -400);
        idle(500);
        // The second drag at the end of the list must send no third request, because all 20
        // articles are already loaded.
        assertEquals(2, calls("cnxh"));
        list.scrollToPosition(0);
        idle(0);
        // Pulling down from the top resets the list to its first page (16 items) and reloads the
        // cards as well.
        pull(refresh, 400);
        idle(200);
        Wait.until(() -> count() == 16);
        assertEquals(2, calls("today_focus"));
        assertEquals(2, calls("hot_tracking"));
    }

    @Test
    public void failedFirstLoadOffersRetryAndRefreshButtonToasts() {
        // Keeps the port by deleting everything up to the last colon of the server URL; a URL
        // ending in ":41234" gives 41234. The restarted server can then listen where the app
        // already points.
        int port = Integer.parseInt(backend.server.url().replaceAll(".*:", ""));
        // With the server stopped before open(), the first load fails and the progress widget
        // shows its error.
        backend.server.stop();
        open();
        Wait.until(() -> text(a.findViewById(R.id.progress_widget)).contains("网络异常，加载失败"));
        // Replaces backend.server so that later request counts and the rule's cleanup use the new
        // server.
        backend.server = BackendServer.start(port);
        click(in(R.id.progress_widget, R.id.tv_refresh));
        Wait.until(() -> count() == 5);
        assertTrue(list.isShown());
        // This second refresh button sits in the interest title bar, not in the progress widget.
        click(in(R.id.rl_interest_title, R.id.tv_refresh));
        idle(200);
        Wait.until(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void returningAfterFiveMinutesReloadsCardsAndList() throws InterruptedException {
        open();
        Wait.until(() -> count() == 5);
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        // 299 seconds is just under five minutes, so the first resume must not reload. 301 seconds
        // is just over, so the second resume must.
        for (long age : new long[]{299_000, 301_000}) {
            Reset.set(f, "preLoadTimestamp", System.currentTimeMillis() - age);
            page.pause().resume();
            idle(200);
        }
        Wait.until(() -> calls("cnxh") == 2 && calls("today_focus") == 2);
        // Sleeps and checks again so that a late extra reload, which the wait could have missed,
        // still fails the test.
        Thread.sleep(300);
        assertEquals(2, calls("cnxh"));
    }

    @Test
    public void headerOpensSearchAndMessageCentreBehindLoginAndPhone() {
        open();
        click(a.findViewById(R.id.tv_home_search));
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The header search opens the search screen on tab 0, while the stock card's add button
        // opens tab 1.
        assertEquals(0, search.getIntExtra("tab_index", -1));
        View message = a.findViewById(R.id.rl_message_center);
        // The message centre takes three paths: logged out it opens login, logged in without a
        // phone it opens phone binding, and with a phone it opens the message list.
        click(message);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        login(null, null);
        click(message);
        assertEquals("绑定手机号", next().getBundleExtra("frag_args").getString("title"));
        login("13800000001", null);
        click(message);
        assertEquals(MessageActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void avatarAndMessageDotFollowLogin() {
        // The avatar URL points at a file on the backend, and a logged-in user's avatar must have
        // a border width of 1.
        login("13800000001", backend.server.url() + "/files/placeholder.png");
        open();
        CircleImageView avatar = a.findViewById(R.id.iv_avatar);
        assertEquals(1, avatar.getBorderWidth());
        NotificationMessage message = new NotificationMessage();
        message.type = 1;
        message.time = System.currentTimeMillis();
        RedDotHelper.getInstance().messageUpdate(Collections.singletonList(message), false);
        assertTrue(a.findViewById(R.id.iv_reddot).isShown());
        UserHelper.getInstance().logout();
        // After logout the login event is posted by hand, and the checks right after it expect the
        // avatar and red dot to have updated already.
        BusProvider.getInstance().post(new MeEvent.LoginEvent(false));
        assertEquals(0, avatar.getBorderWidth());
        assertFalse(a.findViewById(R.id.iv_reddot).isShown());
        // Releases the red-dot singleton so that the message added here does not reach later
        // tests.
        RedDotHelper.getInstance().release();
    }

    @Test
    public void publishedActivitiesShowInTheBanner() {
        open();
        ActivityBannerView banner = a.findViewById(R.id.activity_banner_view);
        assertFalse(banner.isShown());
        // The banner stays hidden until this service event, which announces published activities,
        // is posted on the bus.
        BusProvider.getInstance().post(new DxService.OperationTypeEvent(DxService.OperationType.LOAD_PUBLISHED_ACTIVITIES.getId()));
        Wait.until(() -> banner.getChildCount() == 2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        click(banner.getChildAt(1));
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // toUri(0) turns the intent and its extras into one string, so the image name is found
        // wherever it is stored.
        assertTrue(web.toUri(0).contains("button.png"));
    }

    @Test
    public void stockCardShowsIndicesAndThreeWatchlistStocks() {
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        db.saveCustomeShare("sh600000", "浦发银行", "sh", 1, Double.NaN);
        db.saveCustomeShare("sh000001", "上证指数", "sh", 2, Double.NaN);
        db.saveCustomeShare("sz000858", "五粮液", "sz", 3, Double.NaN);
        db.saveCustomeShare("sh600519", "贵州茅台", "sh", 4, Double.NaN);
        open();
        GridView grid = a.findViewById(R.id.gridView);
        assertEquals("上证指数|sh000001|深证成指|sz399001|创业板指|sz399006|贵州茅台|sh600519|五粮液|sz000858|浦发银行|sh600000|", text(grid));
        db.deleteCustomeShare("sz000858");
        BusProvider.getInstance().post(new Event.CustomCategoriesChangeEvent(0));
        idle(0);
        // After deleting one stock and posting the change event, the grid holds 3 indices plus the
        // 2 stocks left.
        assertEquals(5, grid.getAdapter().getCount());
        click(in(R.id.fl_stock, R.id.info_add));
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("tab_index", -1));
        click(in(R.id.fl_stock, R.id.tv_more));
        assertEquals(CustomAndQuoteActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void cloudCardShowsIndustryGainChartAndOpensFullChart() {
        open();
        // The card's chart URL carries simple=1; the full chart opened below uses the same
        // parameters without it.
        assertTrue(url(in(R.id.fl_cloud_card, R.id.fl_container)).endsWith("?PlateType=1&opt=0&simple=1"));
        assertTrue(text(a.findViewById(R.id.fl_cloud_card)).contains("板块涨幅热力图"));
        click(in(R.id.fl_cloud_card, R.id.v_cover));
        Intent chart = next();
        assertEquals(CloudPlateChartActivity.class.getName(), chart.getComponent().getClassName());
        // Uses -9 as the default so that a missing extra fails instead of matching 0.
        assertEquals(0, chart.getIntExtra("tab_index", -9));
        assertEquals(0, chart.getIntExtra("data_type", -9));
        Activity full = Robolectric.buildActivity(CloudPlateChartActivity.class, chart).setup().get();
        idle(0);
        assertEquals("板块涨幅热力图", full.getTitle());
        assertTrue(url(full.findViewById(R.id.fl_container)).endsWith("?PlateType=1&opt=0"));
    }

    @Test
    public void videoAdPlaysAndPausesWithThePageAndWhenScrolledAway() {
        addArticles(16);
        open();
        Wait.until(() -> count() == 16);
        // Position 0 of the list holds the video holder; its player must follow the page's pause
        // and resume.
        VideoBannerHolder holder = (VideoBannerHolder) list.findViewHolderForAdapterPosition(0);
        assertTrue(text(holder.itemView).contains("三分钟看懂量比"));
        ExoUserPlayer player = holder.getPlayer();
        player.startPlayer();
        assertTrue(player.isPlaying());
        page.pause();
        assertFalse(player.isPlaying());
        page.resume();
        assertTrue(player.isPlaying());
        // Scrolling to position 15 moves the video item off screen, which must stop playback.
        list.scrollToPosition(15);
        idle(0);
        assertFalse(player.isPlaying());
    }
}
