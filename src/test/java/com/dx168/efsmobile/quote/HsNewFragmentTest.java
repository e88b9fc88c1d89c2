/*
 * Robolectric tests of the market page under MainActivity's quote tab, run against the local
 * BackendServer that the Backend rule starts for each test. Each test seeds quotes with stocks(),
 * then opens the tab with openQuoteTab(), which stores the page's root view in the shared page
 * field that every other helper reads. Results fetched on io threads show up only after the main
 * looper runs, so checks go through Wait.until. click() returns the activity a click started,
 * requests() counts server calls by path, and pullToRefresh() drags the refresh layout to reload.
 */
package com.dx168.efsmobile.quote;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidao.data.quote.UpdownInfo;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.application.Reset;
import com.dx168.efsmobile.pk.adapter.BaseRecyclerViewAdapter;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.QuoteHandlers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HsNewFragmentTest {
    /**
     * The rule gives each test its own server, and the app's services are rebuilt against it, so
     * server data set in one test never reaches another.
     */
    @Rule
    public Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();
    private View page;

    /**
     * Running Reset.all() both before and after each test means neither a previous test's state
     * nor this test's state leaks into the next.
     */
    @Before
    @After
    public void reset() {
        Reset.all();
    }

    /** Stocks S0, S1, ... with preClose 10 and these latest prices; even ones in sh "60000i", odd ones in sz "00000i". */
    public static void stocks(BackendServer server, double... lasts) {
        // The list is cleared first, so a second call replaces the whole market; the first test
        // relies on this between refreshes.
        List<QuoteHandlers.Stock> list = server.quotes.stocks;
        list.clear();
        for (int i = 0; i < lasts.length; i++) {
            QuoteHandlers.Stock s = new QuoteHandlers.Stock();
            s.market = i % 2 == 0 ? "sh" : "sz";
            // Even indices go to sh with a 6 prefix and odd ones to sz with a 0 prefix: i=0 gives
            // sh 600000 and i=1 gives sz 000001.
            s.code = (i % 2 == 0 ? "6" : "0") + String.format("%05d", i);
            s.name = s.py = "S" + i;
            s.preClose = 10;
            // The change is measured from preClose 10, so a last price of 11 is +10% and 9.5 is
            // -5%.
            s.prices = new double[]{10, lasts[i]};
            // Turnover rises with the index (S0 0.01 up to S4 0.05), so the turnover rank always
            // puts the highest index first.
            s.turnRate = 0.01 * (i + 1);
            s.plates = Arrays.asList("BK1");
            list.add(s);
        }
    }

    /** The QUOTE tab of MainActivity: its market page (HsNewFragment). */
    private void openQuoteTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_quote).performClick();
        // Idling commits the fragment switch the tab click posted, so the fragment lookup below
        // finds the market fragment.
        shadowOf(getMainLooper()).idle();
        page = main.getSupportFragmentManager().findFragmentByTag("QuoteNavigatorFrament")
                .getChildFragmentManager().findFragmentById(R.id.fl_quote_container).getView();
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private Intent click(View v) {
        v.performClick();
        // The click's posted work runs before the started activity is read; the result is null
        // when nothing was started.
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private ConstraintLayout.LayoutParams params(int id) {
        return (ConstraintLayout.LayoutParams) page.findViewById(id).getLayoutParams();
    }

    private int requests(String path) {
        int n = 0;
        // Walks a snapshot of the request log, so calls the server records meanwhile do not alter
        // the list being counted.
        for (BackendServer.Request r : new ArrayList<>(backend.server.requests)) n += r.path.equals(path) ? 1 : 0;
        return n;
    }

    private void pullToRefresh() {
        View v = page.findViewById(R.id.refresh_layout);
        // All three events share one down time t, so the view reads them as a single gesture.
        long t = SystemClock.uptimeMillis();
        // Each pair is action and y: the finger goes down at y 5, moves to y 600 (a 595 px pull at
        // x 20) and is released there.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 20, e[1], 0));
        }
    }

    /** Rows of rank page i (an HsListFragment). */
    private BaseRecyclerViewAdapter<UpdownInfo.LimitBean> rows(int i) {
        ViewPager pager = page.findViewById(R.id.view_pager);
        // Finds the recycler view inside the view of pager page i's fragment and returns its
        // adapter.
        View list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.recycler_view);
        return (BaseRecyclerViewAdapter) ((RecyclerView) list).getAdapter();
    }

    @Test
    public void overviewShowsBreadthAndLatestLimitUp_pullToRefreshReloadsIt() throws Exception {
        // Changes are +10%, +3%, -10% and 0%, giving 2 up, 1 down and 1 flat out of 4.
        stocks(backend.server, 11.0, 10.3, 9.0, 10.0);
        openQuoteTab();
        Wait.until(() -> text(R.id.tv_left).equals("涨2家"));
        assertEquals("跌1家", text(R.id.tv_right));
        // The guide splits the bar by rising over moving stocks, 2/(2+1); the flat share in the
        // next line is 1 of 4 stocks.
        assertEquals(2 / 3f, params(R.id.guide).guidePercent, 1e-4);
        assertEquals(0.25f, params(R.id.center).matchConstraintPercentWidth, 1e-4);
        // S0 at +10% is the latest limit-up; its detail intent carries code 600000.
        assertEquals("S0", text(R.id.tv_limitup_contract_name));
        assertEquals("+10.00%", text(R.id.tv_limitup_profit_loss_value));
        Intent detail = click(page.findViewById(R.id.ll_latest_limitup));
        assertEquals("600000", detail.getBundleExtra("frag_args").getString("CONTRACT_CODE"));

        // one flat stock of 40 is raised to 3% of the bar; no limit-up leads to the strong/weak list
        double[] lasts = new double[40];
        // Builds 30 stocks at +5%, 9 at -5% and one flat, so the guide becomes 30/39 and the flat
        // share 1/40 before the raise.
        Arrays.fill(lasts, 0, 30, 10.5);
        Arrays.fill(lasts, 30, 39, 9.5);
        lasts[39] = 10;
        stocks(backend.server, lasts);
        // Counts taken before the pull prove that the refresh sends new rank and tagsLast requests
        // rather than reusing old data.
        int ranks = requests("api/quote/rank"), says = requests("api/info/article/tagsLast");
        pullToRefresh();
        Wait.until(() -> text(R.id.tv_left).equals("涨30家"));
        assertEquals(30 / 39f, params(R.id.guide).guidePercent, 1e-4);
        assertEquals(0.03f, params(R.id.center).matchConstraintPercentWidth, 1e-4);
        // The top gain is now +5%, so there is no limit-up and the name shows "--".
        assertEquals("--", text(R.id.tv_limitup_contract_name));
        assertTrue(requests("api/quote/rank") > ranks && requests("api/info/article/tagsLast") > says);
        Thread.sleep(500);
        assertEquals("com.dx168.efsmobile.home.StockStrongWeakActivity", click(page.findViewById(R.id.ll_latest_limitup)).getComponent().getClassName());

        // With one stock up and one down there is no flat stock, and the centre width stays 0
        // instead of the 3% minimum.
        stocks(backend.server, 10.5, 9.5);
        pullToRefresh();
        Wait.until(() -> text(R.id.tv_left).equals("涨1家"));
        assertEquals(0f, params(R.id.center).matchConstraintPercentWidth, 1e-4);
    }

    @Test
    public void rankListsFollowTheirTabsAndTheMarketPicked() {
        // Changes are S0 +1%, S1 +9%, S2 +5%, S3 -9% and S4 -5%, so the gainers start with S1, the
        // losers with S3 and the turnover rank with S4.
        stocks(backend.server, 10.1, 10.9, 10.5, 9.1, 9.5);
        openQuoteTab();
        Wait.until(() -> rows(0).getItemCount() == 5);
        assertEquals("S1", rows(0).getItem(0).instName);
        ViewPager pager = page.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        Wait.until(() -> rows(1).getItemCount() == 5 && rows(1).getItem(0).instName.equals("S3"));
        assertEquals("涨幅", text(R.id.tv_name1));
        assertEquals("涨跌", text(R.id.tv_name2));
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("换手率", text(R.id.tv_name1));
        assertEquals("涨幅", text(R.id.tv_name2));

        page.findViewById(R.id.tv_select).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView markets = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        // Without a measure and layout pass the popup's list binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        markets.measure(0, 0);
        markets.layout(0, 0, 300, 1000);
        // Item 1 selects 上证A股 (Shanghai A-shares), which leaves only the sh stocks S0, S2 and S4,
        // the 3 rows expected.
        markets.findViewHolderForAdapterPosition(1).itemView.performClick();
        Wait.until(() -> rows(2).getItemCount() == 3 && rows(2).getItem(0).instName.equals("S4"));
        assertEquals("上证A股", text(R.id.tv_select));
        // After the market change the unseen gainers page is empty; it reloads once it is shown
        // again, and S2 at +5% then leads.
        assertEquals(0, rows(0).getItemCount());
        pager.setCurrentItem(0);
        Wait.until(() -> rows(0).getItemCount() == 3 && rows(0).getItem(0).instName.equals("S2"));

        // The "more" arrow passes the chosen market's code and the index of the current rank page.
        Intent more = click(page.findViewById(R.id.image1));
        assertEquals("STOCK.SHA", ((com.dx168.efsmobile.quote.entity.RankTypeBean) more.getSerializableExtra("market")).code);
        assertEquals(0, more.getIntExtra("page", -1));
    }
    @Test
    public void functionMenuOpensEachFunction_watchSettingsOnlyWhenSignedIn() {
        openQuoteTab();
        ViewPager menu = page.findViewById(R.id.view_pager_menu);
        List<String> opened = new ArrayList<>();
        // Clicks every item on both pages of the function menu, recording the activity's short
        // name plus its tab_index, or -1 when it has none.
        for (int p = 0; p < 2; p++) {
            RecyclerView items = (RecyclerView) menu.getChildAt(p);
            for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
                Intent it = click(items.findViewHolderForAdapterPosition(i).itemView);
                opened.add(it.getComponent().getShortClassName().replaceAll(".*\\.", "") + it.getIntExtra("tab_index", -1));
            }
        }
        // While signed out, two of the eight items lead to LoginActivity instead of their
        // function.
        assertEquals(Arrays.asList("FuturekActivity-1", "CapitalFlowsActivity1", "LoginActivity-1", "MorphologyActivity-1",
                "IntervalUpdownActivity-1", "LoginActivity-1", "CloudPlateChartActivity-1", "DragonTigerActivity-1"), opened);
        // After signing in, the first item of page two opens warning settings at key_index 0
        // instead of login.
        Reset.signIn(backend, "13800000001");
        Intent warn = click(((RecyclerView) menu.getChildAt(1)).findViewHolderForAdapterPosition(0).itemView);
        assertEquals("com.dx168.efsmobile.warning.WarningSettingActivity", warn.getComponent().getClassName());
        assertEquals(0, warn.getIntExtra("key_index", -1));
    }

    @Test
    public void marketBannerAndAiDiagnosisFollowTheUsersPermission() {
        // The username is kept so permissions can be granted to this user later in the test.
        String user = Reset.signIn(backend, "13800000001").getUsername();
        openQuoteTab();
        View banner = page.findViewById(R.id.layout_ad_banner);
        Wait.until(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("com.dx168.efsmobile.webview.WebViewActivity", click(banner).getComponent().getClassName());
        // The third item of the first menu page is the AI diagnosis entry; without permission its
        // click starts nothing and a toast saying WeChat is not installed appears.
        View ai = ((RecyclerView) ((ViewPager) page.findViewById(R.id.view_pager_menu)).getChildAt(0)).findViewHolderForAdapterPosition(2).itemView;
        assertEquals(null, click(ai));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // Granting HZFW.aizg and refreshing hides the market banner and lets the AI entry open the
        // AI search page.
        backend.server.users.permissions.put(user, Arrays.asList("HZFW.aizg"));
        pullToRefresh();
        Wait.until(() -> banner.getVisibility() == View.GONE);
        Intent aizg = click(ai);
        assertTrue(aizg.getStringExtra("url").startsWith(WebViewActivity.buildAiSearchUrl()));
    }

    @Test
    public void brotherSayCardShowsTheLatestCommentAndOpensIt() {
        List<JsonObject> articles = backend.server.content.articles;
        // Puts a cnxh article with a summary and tag 101 in front of the rest, so it becomes the
        // latest comment.
        articles.add(0, new Gson().fromJson("{id:777,type:'cnxh',title:'收评',summary:'两市分化，创业板领涨。',publishTime:1,tagList:[{id:101}]}", JsonObject.class));
        openQuoteTab();
        Wait.until(() -> text(R.id.brother_say_text).startsWith("两市分化，创业板领涨。"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_brother_say).getVisibility());
        ImageView title = page.findViewById(R.id.image_title);
        // The card's title image is the brother_say_wan drawable for this article.
        assertEquals(R.drawable.brother_say_wan, shadowOf(title.getDrawable()).getCreatedFromResId());
        Intent article = click(page.findViewById(R.id.container_brother_say));
        assertTrue(article.getStringExtra("url").contains("?id=777&type=1"));

        // With an empty summary, the card is hidden after the next refresh.
        articles.get(0).addProperty("summary", "");
        pullToRefresh();
        Wait.until(() -> page.findViewById(R.id.layout_brother_say).getVisibility() == View.GONE);
    }
}
