/*
 * Opens NewsFragment as a page with optional arguments. It checks the six tabs, the start tab, the
 * reaction to navigation events posted on the bus, and the recommend tab's list. setUp empties the
 * watchlist so tab content depends only on what a test saves. tearDown ends the page's lifecycle
 * before Reset.all.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidao.base.base.FragContainerActivity;
import com.baidao.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.application.MainEvent;
import com.dx168.efsmobile.application.Reset;
import com.dx168.efsmobile.home.adapter.FragmentAdapter;
import com.dx168.efsmobile.information.Pages;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.dx168.efsmobile.information.Pages.click;
import static com.dx168.efsmobile.information.Pages.idle;
import static com.dx168.efsmobile.information.Pages.pull;
import static com.dx168.efsmobile.information.Pages.text;
import static com.dx168.efsmobile.information.Pages.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    @Rule
    public Backend backend = new Backend();
    private ActivityController<FragContainerActivity> page;
    private ViewPager pager;

    @Before
    public void setUp() {
        Reset.all();
        DBManager.getInstance(RuntimeEnvironment.getApplication()).deleteAllCustom();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        Reset.all();
    }

    private void open(Bundle args) {
        page = Pages.open(NewsFragment.class, args);
        pager = page.get().findViewById(R.id.vp_news_content);
    }

    private View shown() {
        // Follows the pager's current index, so after a tab change it returns the newly shown
        // tab's view.
        return ((FragmentAdapter<?>) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private void navigate(MainActivity.NavigateType type, int tab) {
        BusProvider.getInstance().post(new MainEvent.NavigateEvent(type, tab));
        // Idling for 0 ms runs what the event posted on the main looper before the test checks the
        // pager.
        idle(0);
    }

    @Test
    public void sixTabsOpenAtTheArgumentsTabAndFollowNewsNavigation() {
        // Saves one watchlist stock before opening, which gives the tab at index 2 items to show,
        // checked below by their texts.
        DBManager.getInstance(RuntimeEnvironment.getApplication()).saveCustomeShare("sz300750", "宁德时代", "sz", Double.NaN);
        Bundle args = new Bundle();
        // KEY_TAB_INDEX 3 makes the pager open on the fourth of its six tabs.
        args.putInt(NewsFragment.KEY_TAB_INDEX, 3);
        open(args);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.get().findViewById(R.id.stl_news)).getChildAt(0);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(titles(pager), text(tabs));
        assertEquals(3, pager.getCurrentItem());
        Wait.until(() -> text(shown()).contains("贵州茅台深度研报：渠道改革见效"));
        navigate(MainActivity.NavigateType.NEWS, 2);
        Wait.until(() -> text(shown()).contains("新能源车销量再创新高") && text(shown()).contains("热点追踪：固态电池"));
        assertFalse(text(shown()).contains("白酒板块午后走强"));
        // The NEWS event moved the pager to tab 2, while a QUOTE event is ignored, so the pager
        // stays there.
        navigate(MainActivity.NavigateType.QUOTE, 5);
        assertEquals(2, pager.getCurrentItem());
        click(tabs.getChildAt(5));
        Wait.until(() -> text(shown()).contains("视频：如何看涨跌分布"));
    }

    @Test
    public void recommendTabListsMajorEventsVideoAndArticlesAndPullReloads() {
        open(null);
        RecyclerView list = shown().findViewById(R.id.rc_instrest);
        // After the first load the recommend list holds 6 items, including the major-event
        // reminder.
        Wait.until(() -> list.getAdapter().getItemCount() == 6 && text(list).contains("大事提醒：周五公布11月CPI"));
        pull(shown().findViewById(R.id.swipe_refresh_layout), 400);
        // A pull on this tab's own refresh layout sends a second cnxh request here, unlike inside
        // HomeFragment, where only the outer layout reloads it.
        Wait.until(() -> backend.server.requests.stream().filter(r -> "cnxh".equals(r.params.get("type"))).count() == 2);
    }
}
