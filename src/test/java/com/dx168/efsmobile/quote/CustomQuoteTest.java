/*
 * Robolectric tests of the watchlist and quote screens: CustomAndQuoteActivity, the CUSTOM tab of
 * MainActivity, and the search round trip that adds a stock. All of them are served by the Backend
 * rule's fake quote and watchlist server. Stocks come from HsNewFragmentTest.stocks, and saved
 * watchlist entries go through DBManager. The test learns which screen opened from the started
 * intents, which target shortens to strings. pickInSearch runs a real SearchActivity on a request
 * intent, and its result is handed back with receiveResult.
 */
package com.dx168.efsmobile.quote;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidao.tools.SharedPreferenceUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.application.Reset;
import com.dx168.efsmobile.information.search.SearchActivity;
import com.dx168.efsmobile.quote.activity.CustomAndQuoteActivity;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static com.dx168.efsmobile.quote.HsNewFragmentTest.stocks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomQuoteTest {
    @Rule
    public Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openCustomTab, so a search result can be handed to the activity that hosts the tab.
     */
    private MainActivity main;

    @Before
    @After
    public void reset() {
        Reset.all();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private Intent click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String target(Intent i) {
        String frag = i.getStringExtra("frag_class");
        // The greedy ".*\\." removes everything up to the last dot, leaving simple class names.
        // For a fragment host the result is, for example,
        // "FragContainerActivity:QuoteDetailFrag:600002". A plain activity gives just its name,
        // such as "SearchActivity". The fragment args are read only when frag_class is present.
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + (frag == null ? ""
                : ":" + frag.replaceAll(".*\\.", "") + ":" + i.getBundleExtra("frag_args").getString("CONTRACT_CODE"));
    }

    /** Runs the search the request opens, types the keyword and picks the first stock found; returns its result. */
    private Intent pickInSearch(Intent request, String keyword) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        // Idling lets the typed keyword trigger the search. The results are then read from the
        // fragment tagged WholeSearchFragment, which must exist and have a view by this point.
        shadowOf(getMainLooper()).idle();
        RecyclerView found = search.getSupportFragmentManager().findFragmentByTag("WholeSearchFragment").getView().findViewById(R.id.recycler_view);
        Wait.until(() -> found.getAdapter().getItemCount() > 0);
        // The list is laid out by hand so the first holder is bound before it is tapped.
        found.measure(0, 0);
        found.layout(0, 0, 500, 1000);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        // Picking a stock must close the search; its result intent is what the caller hands back.
        assertTrue(search.isFinishing());
        return shadowOf(search).getResultIntent();
    }

    /** MainActivity on its CUSTOM tab; returns the tab's view. */
    private View openCustomTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_custom).performClick();
        // The empty loop after this idle drains every intent already started while opening
        // MainActivity and its tab. Later reads of getNextStartedActivity then see only what the
        // test's own taps start.
        shadowOf(getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return main.getSupportFragmentManager().findFragmentByTag("CustomQuoteNavigatorFrament").getView();
    }

    private String row(ExpandableListView list, int i) {
        // Builds the child view of group 0 straight from the adapter, so a row can be read without
        // laying out the list. It returns the name and rate side by side, for example "S2+2.00%".
        View v = list.getExpandableListAdapter().getChildView(0, i, false, null, list);
        return text(v, R.id.tv_quote_name) + text(v, R.id.tv_quote_rate);
    }

    @Test
    public void customAndQuoteScreenShowsTheWatchlistWithQuotes_sortsIt_andSwitchesTabs() {
        stocks(backend.server, 10.5, 9.0, 10.2);
        for (String id : new String[]{"sh600000", "sz000001", "sh600002"}) {
            // Each saved id yields the name "S" plus its eighth character and the two-letter
            // market. For example, "sh600002" gives "S2" in market "sh".
            DBManager.getInstance(app).saveCustomeShare(id, "S" + id.charAt(7), id.substring(0, 2), Double.NaN);
        }
        CustomAndQuoteActivity caq = Robolectric.buildActivity(CustomAndQuoteActivity.class).setup().get();
        ExpandableListView list = caq.findViewById(R.id.lv_quote_list);
        // Before any header tap, S2 is first and S1 second.
        Wait.until(() -> row(list, 0).equals("S2+2.00%"));
        assertEquals("S1-10.00%", row(list, 1));
        TextView range = caq.findViewById(R.id.tv_profit_range);
        // Three taps on the rate header cycle the order. The first puts the highest first (S0
        // +5.00%, S2 +2.00%, S1 -10.00%). The second puts the lowest first and adds an up arrow to
        // the header. The third brings S2 back to the top, as at the start.
        click(range);
        assertEquals("S0+5.00%S2+2.00%S1-10.00%", row(list, 0) + row(list, 1) + row(list, 2));
        click(range);
        assertEquals("S1-10.00%S2+2.00%", row(list, 0) + row(list, 1));
        assertEquals("涨跌幅↑", range.getText().toString());
        click(range);
        assertEquals("S2+2.00%", row(list, 0));
        // Flat position 1 of the expandable list opens the detail page for 600002, the code of S2
        // shown at child 0.
        list.performItemClick(null, 1, 0);
        assertEquals("FragContainerActivity:QuoteDetailFrag:600002", target(shadowOf(app).getNextStartedActivity()));

        TextView custom = caq.findViewById(R.id.tv_custom), quote = caq.findViewById(R.id.tv_quote);
        // The quote tab swaps in its own content, whose tv_left summary is awaited. The two tab
        // labels then swap their dark and gray text colors.
        click(quote);
        Wait.until(() -> text(caq.findViewById(R.id.rl_fragment_content), R.id.tv_left).equals("涨2家"));
        assertEquals(caq.getResources().getColor(R.color.search_content_common_dark), quote.getCurrentTextColor());
        assertEquals(caq.getResources().getColor(R.color.search_content_common_gray), custom.getCurrentTextColor());
        // Search opened from here carries tab_index 1; -1 would mean the extra is missing.
        Intent search = click(caq.findViewById(R.id.iv_search));
        assertEquals("SearchActivity", target(search));
        assertEquals(1, search.getIntExtra("tab_index", -1));
        click(caq.findViewById(R.id.icon_back));
        assertTrue(caq.isFinishing());
    }

    @Test
    public void emptyWatchlistAddsTheStockPickedInSearch() {
        stocks(backend.server, 10.5, 9.0, 10.2);
        CustomAndQuoteActivity caq = Robolectric.buildActivity(CustomAndQuoteActivity.class).setup().get();
        // With nothing saved, the empty layout is shown, and its add row starts the search
        // request.
        assertEquals(View.VISIBLE, caq.findViewById(R.id.empty_layout).getVisibility());
        Intent request = click(caq.findViewById(R.id.rl_custome_shares_add));
        // The picked stock comes back as RESULT_OK to the screen that asked. That screen must show
        // it in the list and save it in DBManager as "sh600002".
        shadowOf(caq).receiveResult(request, Activity.RESULT_OK, pickInSearch(request, "600002"));
        ExpandableListView list = caq.findViewById(R.id.lv_quote_list);
        Wait.until(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1 && row(list, 0).equals("S2+2.00%"));
        assertEquals("sh600002", DBManager.getInstance(app).queryCustomShares().get(0).stockId);
    }

    @Test
    public void customTabSwitchesItsPagesOpensEditAndSearch() {
        View nav = openCustomTab();
        ViewPager pager = nav.findViewById(R.id.view_pager);
        View scene = nav.findViewById(R.id.tab_scene), custom = nav.findViewById(R.id.tab_custom), edit = nav.findViewById(R.id.iv_edit);
        // The indicator's layout params are taken once. The later anchor checks pass only if the
        // code changes this same object in place rather than setting a new one.
        ConstraintLayout.LayoutParams indicator = (ConstraintLayout.LayoutParams) nav.findViewById(R.id.iv_indicator).getLayoutParams();
        // By default the pager opens on page 1 with the custom tab selected and the edit icon
        // shown. Page 0 hides the edit icon.
        assertTrue(pager.getCurrentItem() == 1 && custom.isSelected() && edit.getVisibility() == View.VISIBLE);
        click(scene);
        assertTrue(pager.getCurrentItem() == 0 && scene.isSelected() && !custom.isSelected() && edit.getVisibility() == View.GONE);
        assertEquals(R.id.tab_scene, indicator.leftToLeft);
        click(custom);
        assertTrue(pager.getCurrentItem() == 1 && custom.isSelected() && indicator.rightToRight == R.id.tab_custom);
        assertEquals("CustomSettingActivity", target(click(edit)));
        Intent search = click(nav.findViewById(R.id.tv_search));
        assertEquals("SearchActivity", target(search));
        assertEquals(1, search.getIntExtra("tab_index", -1));
    }

    @Test
    public void customTabOpensOnTheSavedOverviewPage() {
        // Saving "overview" under key_custom_tab makes the tab open on page 0 instead, with the
        // indicator anchored to tab_scene.
        SharedPreferenceUtil.saveString(app, "key_custom_tab", "overview");
        View nav = openCustomTab();
        assertEquals(0, ((ViewPager) nav.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(nav.findViewById(R.id.tab_scene).isSelected());
        assertEquals(R.id.tab_scene, ((ConstraintLayout.LayoutParams) nav.findViewById(R.id.iv_indicator).getLayoutParams()).leftToLeft);
    }

    @Test
    public void customPageShowsIndexHotStocksAndBanner_itsEntriesOpenTheirPages() {
        stocks(backend.server, 10.5, 9.0, 10.2, 10.1);
        // The second stock, S1, is moved to market sh. The index view is then expected to show
        // S1's rate, -10.00%, under the name 上证指数, and to open code 000001.
        backend.server.quotes.stocks.get(1).market = "sh";
        View nav = openCustomTab();
        View index = nav.findViewById(R.id.sqv_index);
        Wait.until(() -> text(index, R.id.tv_quote_rate).equals("-10.00%") && text(nav.findViewById(R.id.sqv_hot_3), R.id.tv_quote_rate).equals("+2.00%"));
        assertEquals("上证指数", text(index, R.id.tv_quote_name));
        assertEquals("S1", text(nav.findViewById(R.id.sqv_hot_2), R.id.tv_quote_name));
        // The hot-stock area holds three views: sqv_hot_2 shows S1, and sqv_hot_3 shows +2.00% and
        // opens 600002.
        assertEquals(3, ((ViewGroup) nav.findViewById(R.id.mv_hot_stock)).getChildCount());
        assertEquals(View.VISIBLE, nav.findViewById(R.id.ad_banner).getVisibility());
        assertEquals("FragContainerActivity:QuoteDetailFrag:000001", target(click(index)));
        assertEquals("FragContainerActivity:QuoteDetailFrag:600002", target(click(nav.findViewById(R.id.sqv_hot_3))));
        // tv_hot_switch shows the expanded hot-stock layout and hides the shrunk one.
        click(nav.findViewById(R.id.tv_hot_switch));
        assertEquals(View.VISIBLE, nav.findViewById(R.id.rl_hot_stock_expand).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.rl_hot_stock_shrink).getVisibility());
        StringBuilder opened = new StringBuilder();
        for (int id : new int[]{R.id.tv_warning, R.id.tv_news, R.id.tv_abnormal, R.id.tv_fund}) {
            Intent i = click(nav.findViewById(id));
            // Each entry is recorded as the started activity's simple name followed by its "page"
            // extra, or -1 when the extra is absent.
            opened.append(i.getComponent().getShortClassName().replaceAll(".*\\.", "")).append(i.getIntExtra("page", -1)).append(' ');
        }
        // In this test the warning entry leads to LoginActivity. Of the four entries, only
        // tv_abnormal passes a page, 3.
        assertEquals("LoginActivity-1 FragContainerActivity-1 MarketAllActivity3 CapitalFlowsActivity-1 ", opened.toString());
    }

    @Test
    public void signedInUserAddsAStockFromTheCustomListAndItReachesTheCloud() {
        // Reset.signIn signs the user in on the fake server, so additions are also sent to that
        // user's server-side watchlist.
        String user = Reset.signIn(backend, "13800000001").getUsername();
        stocks(backend.server, 10.5, 9.0, 10.2);
        View nav = openCustomTab();
        assertEquals(View.VISIBLE, nav.findViewById(R.id.empty_layout).getVisibility());
        Intent request = click(nav.findViewById(R.id.tv_add_custom));
        // The search result goes to main, the activity hosting the tab, as it started the request.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, pickInSearch(request, "600002"));
        ViewGroup rows = nav.findViewById(R.id.exl_custom);
        Wait.until(() -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.tv_quote_rate).equals("+2.00%"));
        assertEquals("自选股(1)", text(nav, R.id.tv_title));
        // The upload is checked on its own by waiting on the server's watchlist for this user,
        // which must hold exactly sh600002.
        Wait.until(() -> backend.server.watchlist.list(user).size() == 1);
        assertEquals("sh600002", backend.server.watchlist.list(user).get(0).stockCode);
        assertEquals("FragContainerActivity:QuoteDetailFrag:600002", target(click(rows.getChildAt(0))));
        // iv_land_toggle asks MainActivity for landscape orientation.
        click(nav.findViewById(R.id.iv_land_toggle));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
    }
}
