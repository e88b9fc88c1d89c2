/*
 * Checks AlikeKlineActivity, which shows similar-kline charts in a WebView for the stock given in
 * the result_name and result_code extras. Logged out, it sends the user to LoginActivity and loads
 * no URL. Logged in, it shows the name and the code without its market prefix in the search field,
 * and loads a page keyed on the full code. Tapping the search field starts SearchActivity for a
 * result, and the test feeds the picked row back by hand to switch the stock.
 */
package com.dx168.efsmobile.aiassistant;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.Reset;
import com.dx168.efsmobile.information.search.SearchActivity;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.dx168.efsmobile.information.Pages.click;
import static com.dx168.efsmobile.information.Pages.idle;
import static com.dx168.efsmobile.information.Pages.login;
import static com.dx168.efsmobile.information.Pages.next;
import static com.dx168.efsmobile.information.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlikeKlineActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Reset.all();
    }

    @After
    public void tearDown() {
        Reset.all();
    }

    /**
     * Builds and fully sets up the activity, then idles through Pages.idle so its initial loading
     * work runs.
     */
    private AlikeKlineActivity open() {
        AlikeKlineActivity a = Robolectric.buildActivity(AlikeKlineActivity.class,
                new Intent().putExtra("result_name", "贵州茅台").putExtra("result_code", "sh600519")).setup().get();
        idle(100);
        return a;
    }

    private static String url(Activity a) {
        // Null when the WebView never loaded a URL, which the logged-out test relies on.
        return shadowOf((WebView) a.findViewById(R.id.wv_kline)).getLastLoadedUrl();
    }

    @Test
    public void loggedOutUserIsSentToLoginAndNothingLoads() {
        AlikeKlineActivity a = open();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(url(a));
    }

    @Test
    public void showsTheStocksSimilarKlinesThenAStockPickedInSearch() {
        login("13800000001", null);
        AlikeKlineActivity a = open();
        assertEquals("贵州茅台 600519", ((TextView) a.findViewById(R.id.et_search)).getText().toString());
        // Passes the URL as the failure message so a mismatch shows what was actually loaded.
        assertTrue(url(a), url(a).endsWith("/page/product/ALIKE_KLINE/jsapp/business/simkln/mystk.htm?symbol=sh600519"));
        click(a.findViewById(R.id.et_search));
        // The search is started for a result, so it is read from the for-result queue, not the
        // plain started list.
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), forResult.intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, forResult.intent).setup().get();
        RecyclerView hot = search.findViewById(R.id.recycler_view);
        // Waits until the row at index 1 exists, since that is the row picked below.
        Wait.until(() -> hot.getChildCount() > 1);
        // Pages.text gives the row as fields joined by '|', and the split yields the name then the
        // code, e.g. a code such as sh600519.
        String[] row = text(hot.getChildAt(1)).split("\\|");
        click(hot.getChildAt(1));
        assertTrue(search.isFinishing());
        // Hands the search's result code and intent back to the kline activity, because the two
        // sandboxed activities are not linked.
        shadowOf(a).receiveResult(forResult.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle(100);
        // The field shows the code minus its first two characters, the market prefix: sh600519
        // becomes 600519.
        assertEquals(row[0] + " " + row[1].substring(2), ((TextView) a.findViewById(R.id.et_search)).getText().toString());
        assertTrue(url(a).endsWith("?symbol=" + row[1]));
    }
}
