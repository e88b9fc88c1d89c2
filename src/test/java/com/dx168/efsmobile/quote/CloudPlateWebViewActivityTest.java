/*
 * Robolectric tests of two screens. CloudPlateWebViewActivity loads a given URL and links to the
 * plate's quote page. ConstituentStockFragment lists one plate's stocks from the fake server and
 * re-sorts them when a header is tapped. Reset.all runs both before and after each test. The click
 * helper performs a tap, runs the main looper and returns the next activity the application
 * started, or null if none.
 */
package com.dx168.efsmobile.quote;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidao.base.base.FragContainerActivity;
import com.baidao.base.base.NavHelper;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.Reset;
import com.dx168.efsmobile.quote.activity.CloudPlateWebViewActivity;
import com.dx168.efsmobile.quote.widget.ConstituentStockFragment;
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

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plate pages: the plate web page (CloudPlateWebViewActivity) and the plate's constituent list. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlateWebViewActivityTest {
    @Rule
    public Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Running it at both ends clears state left by an earlier test class as well as by this one.
     */
    @Before
    @After
    public void reset() {
        Reset.all();
    }

    private Intent click(View v) {
        v.performClick();
        // Idling the main looper lets work posted by the click run before the started intent is
        // read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void platePageOpensThePlateQuoteAndGoesBack() {
        // The page is opened with the cloud-chart domain plus a PlateType query and must load
        // exactly that URL into its web view.
        String url = PageDomain.get(PageDomainType.CLOUD_CHART) + "?PlateType=1";
        CloudPlateWebViewActivity page = Robolectric.buildActivity(CloudPlateWebViewActivity.class,
                CloudPlateWebViewActivity.buildIntent(app, url, "半导体", "BK1036")).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("半导体", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // tv_right opens QuoteDetailFrag inside FragContainerActivity. The plate is passed as a
        // contract with market AHZSECTOR and with the code BK1036 and name given in the intent.
        Intent quote = click(page.findViewById(R.id.tv_right));
        Bundle args = quote.getBundleExtra("frag_args");
        assertEquals("com.dx168.efsmobile.stock.fragment.QuoteDetailFrag", quote.getStringExtra("frag_class"));
        assertEquals("AHZSECTOR BK1036 半导体", args.getString("CONTRACT_MARKET") + " " + args.getString("CONTRACT_CODE") + " " + args.getString("CONTRACT_NAME"));
        // The back icon finishes the page.
        click(page.findViewById(R.id.iv_title_left_image));
        assertTrue(page.isFinishing());
    }

    @Test
    public void constituentListShowsThePlatesStocksSortedByTheTappedHeader() {
        HsNewFragmentTest.stocks(backend.server, 10.5, 9.0, 10.2, 10.8);
        // Moving the fourth stock to plate BK2 leaves three stocks for BK1, the count the wait
        // below expects.
        backend.server.quotes.stocks.get(3).plates = Arrays.asList("BK2");
        NavHelper.launchFrag(app, ConstituentStockFragment.class.getName(), NavHelper.obtainArg("成分股", "plate_code", "BK1"));
        FragContainerActivity page = Robolectric.buildActivity(FragContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        StringBuilder names = new StringBuilder();
        Runnable read = () -> {
            // Measuring and laying out binds every holder so each row can be read. names is
            // cleared on each run, so it holds only the latest order.
            list.measure(0, 0);
            list.layout(0, 0, 500, 1000);
            names.setLength(0);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                // Each row adds its name and extra column joined with no gap, so "S0" and "1.00%"
                // give "S01.00%".
                names.append(((TextView) row.findViewById(R.id.tv_quote_name)).getText()).append(((TextView) row.findViewById(R.id.tv_quote_extra)).getText()).append(' ');
            }
        };
        Wait.until(() -> list.getAdapter().getItemCount() == 3);
        read.run();
        assertEquals("S01.00% S23.00% S12.00% ", names.toString());
        // The first tap on tv_profit_huanshou orders the extra column from highest to lowest
        // (3.00%, 2.00%, 1.00%). The second tap orders it lowest first and puts an up arrow on the
        // header.
        click(page.findViewById(R.id.tv_profit_huanshou));
        read.run();
        assertEquals("S23.00% S12.00% S01.00% ", names.toString());
        click(page.findViewById(R.id.tv_profit_huanshou));
        read.run();
        assertEquals("S01.00% S12.00% S23.00% ", names.toString());
        assertEquals("换手率↑", ((TextView) page.findViewById(R.id.tv_profit_huanshou)).getText().toString());
        // Tapping the top row opens its detail page with CONTRACT_CODE 600000.
        Intent detail = click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("600000", detail.getBundleExtra("frag_args").getString("CONTRACT_CODE"));
    }
}
