/*
 * Robolectric tests for the search activity, which is built straight from an intent rather than
 * inside a fragment container. They check the hot-stock list shown before typing, stock and news
 * results per tab, that picking a stock opens its quote page, that result mode returns the pick to
 * the caller, and that the ad banner is hidden once the risk preference is set. Most checks
 * compare the joined text of views with expected strings and poll with Wait.until.
 */
package com.dx168.efsmobile.information.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidao.base.base.FragContainerActivity;
import com.baidao.tools.BusProvider;
import com.baidao.tools.SharedPreferenceUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.Reset;
import com.dx168.efsmobile.quote.Event;
import com.dx168.efsmobile.stock.fragment.QuoteDetailFrag;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.DataCenter;
import com.dx168.efsmobile.utils.GlobalRequest;
import com.dx168.efsmobile.webview.WebViewActivity;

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

import backend.QuoteHandlers;

import static com.dx168.efsmobile.information.Pages.click;
import static com.dx168.efsmobile.information.Pages.idle;
import static com.dx168.efsmobile.information.Pages.next;
import static com.dx168.efsmobile.information.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public Backend backend = new Backend();
    private ActivityController<SearchActivity> controller;
    private SearchActivity a;

    @Before
    public void setUp() {
        Reset.all();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        Reset.all();
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        a = controller.get();
        idle(0);
    }

    private View whole() {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("WholeSearchFragment");
        // Returns an empty View while the whole-search fragment or its view is missing, so
        // text-based waits keep polling instead of throwing.
        return f == null || f.getView() == null ? new View(a) : f.getView();
    }

    /**
     * The expected text must only appear once the new query's results are shown; otherwise the
     * wait could pass on the previous results.
     */
    private void type(String text, String expect) {
        ((EditText) a.findViewById(R.id.et_search)).setText(text);
        idle(0);
        Wait.until(() -> text(whole()).contains(expect));
    }

    /**
     * Looks only at the list's laid-out children, so a row scrolled out of view is not found. The
     * AssertionError then carries the name.
     */
    private void pick(String name) {
        RecyclerView list = whole().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).startsWith(name)) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void typingSearchesStocksAndNewsByTab() {
        open(new Intent().putExtra("tab_index", SearchTypeEnum.Multiple.getIndex()));
        View content = a.findViewById(R.id.rl_fragment_content);
        // Before anything is typed, the content area shows hot stocks.
        Wait.until(() -> text(content).startsWith("热门股票|贵州茅台|sh600519|"));
        // The expected order is the tab labels, then the matching stocks, then the news title and
        // its source.
        type("银行", "综合|股票|资讯|浦发银行|sh600000|招商银行|sh600036|平安银行|sz000001|银行板块估值修复仍在途中|研究所|");
        ViewGroup tabs = a.findViewById(R.id.ll_tabs);
        // Tab child 2 limits results to news, and child 1 limits them to stocks; each result list
        // ends right after the tab labels.
        click(tabs.getChildAt(2));
        Wait.until(() -> text(whole()).endsWith("|资讯|银行板块估值修复仍在途中|研究所|"));
        click(tabs.getChildAt(1));
        Wait.until(() -> text(whole()).endsWith("|资讯|浦发银行|sh600000|招商银行|sh600036|平安银行|sz000001|"));
        type("不存在", "没有找到相关结果");
        type("浦发", "浦发银行");
        pick("浦发银行");
        Intent quote = next();
        assertEquals(QuoteDetailFrag.class.getName(), quote.getStringExtra("frag_class"));
        // The quote page gets the code without its market prefix.
        assertEquals("600000", quote.getBundleExtra("frag_args").getString("CONTRACT_CODE"));
        // Clearing the query brings back the hot list and hides the clear button. Cancel is what
        // finishes the activity.
        click(a.findViewById(R.id.iv_clear));
        assertTrue(text(content).startsWith("热门股票|"));
        assertFalse(a.findViewById(R.id.iv_clear).isShown());
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.tv_cancel));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPickedStockOpensItsQuotePageWithPriceAndChange() {
        // Adds a stock with preClose 20 and a price of 21.6, so its change is (21.6 − 20) / 20 =
        // 8%, shown as "+8.00%" next to "21.60". Setting py equal to name lets "NEW1" match it as
        // well.
        QuoteHandlers.Stock st = new QuoteHandlers.Stock();
        st.market = "sz";
        st.code = "301001";
        st.name = st.py = "NEW1";
        st.preClose = 20;
        st.prices = new double[]{21.6};
        st.plates = Collections.emptyList();
        backend.server.quotes.stocks.add(st);
        open(new Intent().putExtra("tab_index", SearchTypeEnum.Multiple.getIndex()));
        type("NEW1", "sz301001");
        pick("NEW1");
        // Builds the quote page from the captured intent. The rate view is found only to reach the
        // root view whose text is checked.
        View page = Robolectric.buildActivity(FragContainerActivity.class, next()).setup().get().findViewById(R.id.tv_quote_rate);
        Wait.until(() -> text(page.getRootView()).contains("NEW1|sz301001|21.60|+8.00%|"));
    }

    @Test
    public void resultModeReturnsThePickedStockAndStockModeRefusesOthers() {
        // Result mode with the stock-only flag: an index picked through the result event is
        // refused with a toast and the screen stays open, while a picked stock finishes with
        // RESULT_OK and its name, code and market.
        open(new Intent().putExtra("tag_result", true).putExtra("flag_search_mode", SearchTypeEnum.Stock.getFlag()));
        BusProvider.getInstance().post(new Event.SearchResultEvent("上证指数", "sh000001", "sh"));
        assertEquals("只支持选择个股", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        type("平安", "平安银行");
        pick("平安银行");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent data = shadowOf(a).getResultIntent();
        assertEquals("平安银行", data.getStringExtra("result_name"));
        assertEquals("sz000001", data.getStringExtra("result_code"));
        assertEquals("sz", data.getStringExtra("result_market"));
    }

    @Test
    public void advertBannerOpensTheTappedBannerAndHidesForPeers() {
        // Fetches the search banners into DataCenter and waits for them, so they already exist
        // when the activity is created.
        GlobalRequest.queryAdBanners(BannerType.SEARCH_BANNER);
        Wait.until(() -> DataCenter.getInstance().getAdBanners(BannerType.SEARCH_BANNER) != null);
        open(new Intent());
        ViewGroup banner = a.findViewById(R.id.ad_banner);
        assertTrue(banner.isShown());
        assertEquals(2, banner.getChildCount());
        click(banner.getChildAt(1));
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.toUri(0), web.toUri(0).contains("button.png"));
        controller.pause().stop().destroy();
        // After the risk preference is set to true, the reopened screen must not show the banner.
        SharedPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "sp_key_risk", true);
        open(new Intent());
        assertFalse(a.findViewById(R.id.ad_banner).isShown());
    }
}
