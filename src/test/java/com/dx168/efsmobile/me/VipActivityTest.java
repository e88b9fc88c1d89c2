/*
 * Robolectric tests of VipActivity's list, whose row buttons change image and target with the
 * permissions the fake server grants the signed-in user. signInWith grants permissions on the
 * server first, then announces the login through LoginActivity.loginSuccess, so the screen reacts
 * as it would after a real sign-in. The button and image helpers read a row only after letting the
 * main looper run.
 */
package com.dx168.efsmobile.me;

import static com.dx168.efsmobile.widgets.DialogsTest.click;
import static com.dx168.efsmobile.me.ConfigActivityTest.signIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.baidao.data.qh.UserInfo;
import com.baidao.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.DataCenter;
import com.dx168.efsmobile.utils.GlobalRequest;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.widgets.DialogsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    @Rule
    public Backend backend = new Backend();
    private VipActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(VipActivity.class);
    }

    @After
    public void tearDown() {
        UserHelper.getInstance().logout();
    }

    /** Signs in as a login does; only the test grants what the user bought. */
    private void signInWith(String phone, String... bought) {
        UserInfo user = signIn(phone, "pw");
        // Permissions are stored by username and replace any earlier list for that user; an empty
        // varargs grants nothing.
        backend.server.users.permissions.put(user.getUsername(), Arrays.asList(bought));
        LoginActivity.loginSuccess(activity, null, user);
    }

    private View button(int row) {
        // Running the main looper for 50 ms lets pending list updates and bindings happen. The row
        // must be bound, or the holder lookup returns null and the next line fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView list = activity.findViewById(R.id.rc_list);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_btn);
    }

    private int image(int row) {
        // Reports which drawable resource the button image was created from, so rows are compared
        // by resource id rather than by bitmap.
        return shadowOf(((ImageView) button(row)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsShowWhatTheSignedInUserBought() {
        assertEquals(R.drawable.icon_vip, image(0));
        signInWith("13800000008", "HZFW.aizg", "HZFW.hjbs");
        // The change does not appear at once, so row 0 is polled. With both codes granted, row 0
        // shows icon_vip_use and row 1 icon_vip_intr, while row 2 keeps icon_vip.
        Wait.until(() -> image(0) == R.drawable.icon_vip_use);
        assertEquals(R.drawable.icon_vip_intr, image(1));
        assertEquals(R.drawable.icon_vip, image(2));
        // A second user with no permissions must take rows 0 and 1 back to icon_vip, so the
        // earlier user's grants are not kept.
        signInWith("13800000009");
        Wait.until(() -> image(0) == R.drawable.icon_vip);
        assertEquals(R.drawable.icon_vip, image(1));
    }

    @Test
    public void opensOwnedFunctionElsePurchaseMiniProgram() throws Exception {
        DialogsTest.installWechat(activity);
        signInWith("13800000010", "HZFW.aizg");
        Wait.until(() -> image(0) == R.drawable.icon_vip_use);
        click(button(0));
        // Tapping the owned row starts an activity whose url extra is
        // WebViewActivity.buildAiSearchUrl().
        assertEquals(WebViewActivity.buildAiSearchUrl(), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // banners are loaded as the main screen does at start
        GlobalRequest.queryAdBanners(BannerType.VIP_SQJZ);
        // Row 2's tap relies on the VIP_SQJZ banners being in DataCenter, so the test waits for
        // them to load before tapping.
        Wait.until(() -> DataCenter.getInstance().getAdBanners(BannerType.VIP_SQJZ) != null);
        click(button(2));
        // The row the user lacks starts an intent whose data URI has a query parameter "query"
        // equal to "scene=" followed by BannerType.VIP_SQJZ.getScene().
        assertEquals("scene=" + BannerType.VIP_SQJZ.getScene(),
                shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("query"));
    }
}
