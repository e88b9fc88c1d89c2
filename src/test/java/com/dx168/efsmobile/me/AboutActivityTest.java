/*
 * Robolectric tests for the about screen. They check the app name and version rows, the policy
 * rows that open web pages under the backend's product page path, the flags of the
 * special-function page, that the back button finishes the screen, the toasts of a manual update
 * check, and that the complaint row sends mail. They also check that a long press on the egg view
 * turns on the debug buttons. tearDown resets that static flag so it does not reach other tests.
 */
package com.dx168.efsmobile.me;

import static com.dx168.efsmobile.widgets.DialogsTest.click;
import static com.dx168.efsmobile.me.ConfigActivityTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;
import com.obnoria.weex.util.WeexDebugUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Rule
    public Backend backend = new Backend();
    private AboutActivity activity;

    @After
    public void tearDown() {
        WeexDebugUtil.isShowDebugBtns = false;
    }

    /**
     * Clicks the row, takes the next started intent and requires its url to begin with the server
     * URL, "/page/product/", the page name and a slash. It returns the short class name so the
     * caller can check which screen opened.
     */
    private String opened(int id, String page) {
        click(activity.findViewById(id));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getStringExtra("url").startsWith(backend.server.url() + "/page/product/" + page + "/"));
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void showsAppInfoAndOpensPolicyPages() {
        activity = Robolectric.setupActivity(AboutActivity.class);
        assertEquals(activity.getApplicationInfo().loadLabel(activity.getPackageManager()),
                ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_about_version)).getText().toString().endsWith("2.9.6"));
        // Index 2 is the right-hand text of the complaint row.
        assertEquals("service@obnoria.example", row(activity, R.id.rl_complaint, 2));
        assertEquals(".webview.WebViewActivity", opened(R.id.rl_userService, "USER_SERVICE_AGREEMENT"));
        opened(R.id.rl_disclaimer, "DISCLAIMER");
        opened(R.id.rl_privacy, "PRIVACY");
        click(activity.findViewById(R.id.rl_special_function));
        Intent special = shadowOf(activity).getNextStartedActivity();
        assertTrue(special.getStringExtra("url").contains("/SPECIAL_FUNCTION/"));
        // The defaults are chosen so that only an explicit false hides the title bar and only
        // explicit true values set the other two flags.
        assertFalse(special.getBooleanExtra("show_title_bar", true));
        assertTrue(special.getBooleanExtra("force_hidden_back", false) && special.getBooleanExtra("set_transparent_bar", false));
        click(activity.findViewById(R.id.iv_title_left_image));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void manualUpdateCheckAsksServer() {
        activity = Robolectric.setupActivity(AboutActivity.class);
        click(activity.findViewById(R.id.rl_update));
        assertEquals("正在检查, 请稍后..", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void complaintMailAndDebugLongPress() {
        activity = Robolectric.setupActivity(AboutActivity.class);
        click(activity.findViewById(R.id.rl_complaint));
        // The started intent wraps the mail intent in EXTRA_INTENT, in the same shape
        // Intent.createChooser produces.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"service@obnoria.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // performLongClick returns true only when a listener consumed the long press.
        assertTrue(activity.findViewById(R.id.egg).performLongClick());
        assertTrue(WeexDebugUtil.isShowDebugBtns);
        assertEquals("已处于 debug 模式", ShadowToast.getTextOfLatestToast());
    }
}
