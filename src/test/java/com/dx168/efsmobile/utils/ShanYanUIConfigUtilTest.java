/*
 * Robolectric tests of the login page configs that ShanYanUIConfigUtil builds. They read the
 * config's private values map and customViews list by reflection and check the privacy links, the
 * checkbox state taken from the privacy_login_checked preference, the login button text and the
 * title taken from launchAdLoginTitle.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidao.data.H5LoginSource;
import com.baidao.tools.SharedPreferenceUtil;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.dx168.efsmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShanYanUIConfigUtilTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Reads the config's private values map by reflection; the cast is unchecked.
     */
    private static Map<String, Object> values(ShanYanUIConfig config) throws Exception {
        Field f = ShanYanUIConfig.class.getDeclaredField("values");
        f.setAccessible(true);
        return (Map<String, Object>) f.get(config);
    }

    @Test
    public void configsLinkThePrivacyPagesOnceWithServerIdAndFollowTheSavedCheckbox() throws Exception {
        SharedPreferenceUtil.saveBoolean(ctx, "privacy_login_checked", true);
        H5LoginSource source = new H5LoginSource();
        source.loginBtnTitle = "登录领取福利";
        // All four factory methods are checked against the same privacy rules.
        ShanYanUIConfig[] configs = {ShanYanUIConfigUtil.getConfig(ctx, null), ShanYanUIConfigUtil.getDialogConfig(ctx, null),
                ShanYanUIConfigUtil.getDialogConfigLaunchPay(ctx, source, null), ShanYanUIConfigUtil.getDialogConfigCenter(ctx, null)};
        for (ShanYanUIConfig config : configs) {
            Map<String, Object> v = values(config);
            assertEquals(true, v.get("PrivacyState"));
            for (String key : Arrays.asList("AppPrivacyOne", "AppPrivacyTwo", "AppPrivacyThree")) {
                // Each privacy entry is a list with its title at index 0 and its url at index 1.
                String url = (String) ((List<?>) v.get(key)).get(1);
                // A split with limit -1 keeps trailing empty pieces, so 2 pieces means
                // serverId=132 occurs exactly once: "…?serverId=132" splits into "…?" and "".
                assertTrue(url, url.startsWith("http") && url.split("serverId=132", -1).length == 2);
            }
            assertEquals("个人信息保护指引", ((List<?>) v.get("AppPrivacyOne")).get(0));
        }
        // Only the launch-pay dialog takes its button text from the source's loginBtnTitle.
        assertEquals("登录领取福利", values(configs[2]).get("LogBtnText"));
        SharedPreferenceUtil.saveBoolean(ctx, "privacy_login_checked", false);
        // The checkbox follows the saved preference when the config is built.
        assertEquals(false, values(ShanYanUIConfigUtil.getDialogConfig(ctx, null)).get("PrivacyState"));
    }

    @Test
    public void launchPayButtonDefaultsWithoutSource_centerTitleComesFromPrefs() throws Exception {
        // Without a source, the launch-pay button falls back to 立即登录领取.
        Map<String, Object> v = values(ShanYanUIConfigUtil.getDialogConfigLaunchPay(ctx, null, null));
        assertEquals("立即登录领取", v.get("LogBtnText"));

        SharedPreferenceUtil.saveString(ctx, "launchAdLoginTitle", "登录领好礼");
        ShanYanUIConfig center = ShanYanUIConfigUtil.getDialogConfigCenter(ctx, null);
        Field f = ShanYanUIConfig.class.getDeclaredField("customViews");
        f.setAccessible(true);
        // customViews holds lists of entries; element 0 of the first entry is the inflated title
        // view.
        View title = (View) ((List<?>) ((List<?>) f.get(center)).get(0)).get(0);
        assertEquals("登录领好礼", ((TextView) title.findViewById(R.id.tv_title)).getText().toString());
    }
}
