/*
 * Robolectric tests for the focus fragment, hosted in a container activity and run against the
 * local backend from the Backend rule. They check what the page loads, that pulling refreshes
 * every source, and where the column grid leads. setUp clears shared state with Reset.all, opens
 * the page and idles before any test looks at it. tearDown pauses, stops and destroys the
 * activity, then clears state again so the next test starts fresh. Reloads are checked by counting
 * the requests the backend recorded, so one refresh raises each source's count from one to two.
 */
package com.dx168.efsmobile.information.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.baidao.base.base.FragContainerActivity;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.Reset;
import com.dx168.efsmobile.information.ColumnDetailActivity;
import com.dx168.efsmobile.information.Pages;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;
import com.dx168.efsmobile.widgets.ActivityBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dx168.efsmobile.information.Pages.idle;
import static com.dx168.efsmobile.information.Pages.next;
import static com.dx168.efsmobile.information.Pages.pull;
import static com.dx168.efsmobile.information.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HZFocusFragmentTest {
    @Rule
    public Backend backend = new Backend();
    private ActivityController<FragContainerActivity> page;
    private Activity a;

    @Before
    public void setUp() {
        Reset.all();
        page = Pages.open(HZFocusFragment.class, null);
        a = page.get();
        idle(200);
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        Reset.all();
    }

    /**
     * Counts a recorded request if its path equals the argument or if its "type" parameter does.
     * This lets one helper match the banner endpoint by path and the article feeds by type; for
     * example, calls("cnxh") counts every request that carries type=cnxh.
     */
    private long calls(String path) {
        return backend.server.requests.stream().filter(r -> path.equals(r.path) || path.equals(r.params.get("type"))).count();
    }

    @Test
    public void focusTabShowsCardsBannerAndListAndPullReloadsThem() {
        RecyclerView list = a.findViewById(R.id.rc_instrest);
        ActivityBannerView banner = a.findViewById(R.id.ad_banner);
        // Waits for both conditions together because the list and the banner come from separate
        // requests that can finish in either order.
        Wait.until(() -> list.getAdapter().getItemCount() == 5 && banner.getChildCount() == 2);
        assertTrue(banner.isShown());
        // Joins the text of all three cards so that each expected string only has to appear
        // somewhere among them.
        String cards = text(a.findViewById(R.id.fl_today_focus)) + text(a.findViewById(R.id.fl_stock_emergency))
                + text(a.findViewById(R.id.fl_major_event));
        for (String s : new String[]{"今日关注", "半导体设备订单饱满", "个股紧急消息", "万科A：债券展期方案获通过", "大事提醒", "周五公布11月CPI"}) {
            assertTrue(s, cards.contains(s));
        }
        // A positive distance drags down from the top, which starts a full refresh rather than a
        // load of more items.
        pull(a.findViewById(R.id.swipe_refresh_layout), 400);
        idle(200);
        // Each source loaded when the page opened must be requested exactly once more, so every
        // count must reach exactly 2.
        Wait.until(() -> calls("cnxh") == 2 && calls("api/banner/activity") == 2 && calls("today_focus") == 2
                && calls("stock_emergency") == 2 && calls("major_event") == 2);
    }

    @Test
    public void columnGridOpensTheColumnsArticles() {
        GridView grid = a.findViewById(R.id.gv_columns);
        assertEquals("市场热点|机构情报|股市学堂|深度研报|大师策略|", text(grid));
        // Clicks the third column (index 2), which the next assertion requires to open the
        // STOCK_SCHOOL column type.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent intent = next();
        assertEquals(ColumnDetailActivity.ColumnType.STOCK_SCHOOL, intent.getSerializableExtra("ColumnDetailActivity_type"));
        // Robolectric only records started intents, so the column screen is built by hand from the
        // captured intent.
        Activity column = Robolectric.buildActivity(ColumnDetailActivity.class, intent).setup().get();
        Wait.until(() -> text(column.getWindow().getDecorView()).contains("股市学堂：什么是换手率"));
        assertEquals("股市学堂", column.getTitle());
    }
}
