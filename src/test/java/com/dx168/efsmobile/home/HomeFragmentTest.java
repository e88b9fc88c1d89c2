/*
 * Opens HomeFragment as a page through Pages.open and checks its two news tabs and its buttons
 * against the Backend rule's server. setUp builds the page, and tearDown takes it through pause,
 * stop and destroy before Reset.all, so no fragment keeps running into the next test. Article
 * loads are counted from the server's request log by their cnxh type parameter.
 */
package com.dx168.efsmobile.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidao.base.base.FragContainerActivity;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.Reset;
import com.dx168.efsmobile.home.adapter.FragmentAdapter;
import com.dx168.efsmobile.information.Pages;
import com.dx168.efsmobile.information.search.SearchActivity;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.widgets.TOneTipDialog;
import com.dx168.efsmobile.widgets.UnlockCodeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.dx168.efsmobile.information.Pages.click;
import static com.dx168.efsmobile.information.Pages.idle;
import static com.dx168.efsmobile.information.Pages.next;
import static com.dx168.efsmobile.information.Pages.pull;
import static com.dx168.efsmobile.information.Pages.text;
import static com.dx168.efsmobile.information.Pages.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public Backend backend = new Backend();
    private ActivityController<FragContainerActivity> page;
    private FragContainerActivity a;

    @Before
    public void setUp() {
        Reset.all();
        page = Pages.open(HomeFragment.class, null);
        a = page.get();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        Reset.all();
    }

    private long articleCalls() {
        // Counts every recorded request whose type parameter is cnxh. The log covers the whole
        // test, so the count only grows.
        return backend.server.requests.stream().filter(r -> "cnxh".equals(r.params.get("type"))).count();
    }

    @Test
    public void pageRefreshReloadsTheRecommendTabWhoseOwnPullIsOff() {
        // The tab strip's first child holds one label view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs_news)).getChildAt(0);
        ViewPager pager = a.findViewById(R.id.vp_news_content);
        assertEquals(2, pager.getAdapter().getCount());
        // The tab labels must equal the pager's page titles in order, since text and titles write
        // both with the same separator.
        assertEquals(titles(pager), text(tabs));
        View recommend = ((FragmentAdapter<?>) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = recommend.findViewById(R.id.rc_instrest);
        // Waits for the recommend list's first load of 6 items, which is the single cnxh call
        // counted below.
        Wait.until(() -> list.getAdapter().getItemCount() == 6);
        // A pull on the recommend tab's own refresh layout loads nothing, so after 500 ms the
        // count is still 1. The home page's outer layout does reload the tab, and its refresh ends
        // afterwards.
        pull(recommend.findViewById(R.id.swipe_refresh_layout), 400);
        idle(500);
        assertEquals(1, articleCalls());
        SmartRefreshLayout refresh = a.findViewById(R.id.swipe_refresh_layout);
        pull(refresh, 400);
        Wait.until(() -> articleCalls() == 2);
        assertFalse(refresh.isRefreshing());
        // Selecting the second tab makes that tab show its own content.
        click(tabs.getChildAt(1));
        Wait.until(() -> text(((FragmentAdapter<?>) pager.getAdapter()).getItem(1).getView()).contains("万科A：债券展期方案获通过"));
    }

    @Test
    public void buttonsOpenSearchMessagesHomeworkAndDialogs() {
        click(a.findViewById(R.id.ll_home_search));
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
        click(a.findViewById(R.id.rl_message_center));
        // The message center opens LoginActivity here because no user is signed in after
        // Reset.all.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        click(a.findViewById(R.id.btn_homework));
        assertEquals(WebViewActivity.class.getName(), next().getComponent().getClassName());
        click(a.findViewById(R.id.iv_homework_close));
        assertFalse(a.findViewById(R.id.rl_homework).isShown());
        click(a.findViewById(R.id.btn_unlockGoldStock));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnlockCodeDialog);
        click(a.findViewById(R.id.tv_tipMore));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TOneTipDialog);
    }
}
