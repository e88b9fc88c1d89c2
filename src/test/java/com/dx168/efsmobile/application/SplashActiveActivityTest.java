/*
 * Drives SplashActiveActivity under Robolectric against the Backend rule's server. Each test
 * builds the activity with a banner taken from the server's Start_Page list and idles the main
 * looper. It then checks the views and which activity is started next, with which data. setUp
 * writes a globalSetting.json with a 60-second countdown so the advert stays up while a test acts,
 * and the countdown test rewrites it to 2 seconds. Reset.all runs before and after each test so
 * stored state from one test does not reach the next.
 */
package com.dx168.efsmobile.application;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidao.data.banner.AdBanner;
import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;
import com.dx168.efsmobile.utils.MD5Util;
import com.dx168.efsmobile.utils.Util;
import com.baidao.tools.FileUtils;
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import com.dx168.efsmobile.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActiveActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Reset.all();
        countdown(60);
    }

    /**
     * Overwrites the settings file in the app's files directory, then clears Util's cached copy;
     * without the clear, a countdown read earlier would still be used. An IOException becomes an
     * IllegalStateException so callers need no throws clause.
     */
    private static void countdown(int seconds) {
        try (FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "globalSetting.json"))) {
            w.write("{\"splashCountdown\":" + seconds + ",\"splashAdNeedHidden\":true}");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Util.clearGlobalSettingCache();
    }

    @After
    public void tearDown() {
        Reset.all();
    }

    private AdBanner banner(String jumpUrl) {
        // Takes the first advert of the server's Start_Page list, blocking on the first emission,
        // and replaces only its jumpUrl. Null leaves the advert with no target; a web URL or a
        // scheme link gives the tap a destination.
        AdBanner b = ApiFactory.getSEOInfoApi().queryBanners(132, "Start_Page", "android").toBlocking().first().data.ad.get(0);
        b.jumpUrl = jumpUrl;
        return b;
    }

    private static SplashActiveActivity open(AdBanner banner, Intent intent) {
        // The banner rides in the splashActiveKey extra. Idling the main looper afterwards runs
        // anything posted during setup before the test checks views.
        SplashActiveActivity a = Robolectric.buildActivity(SplashActiveActivity.class, intent.putExtra("splashActiveKey", banner)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Intent next() {
        // Pops the next started intent recorded by the application shadow, so each call returns a
        // later one, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void countdownShowsAdvertThenOpensMainWithDeepLink() {
        countdown(2);
        SplashActiveActivity a = open(banner(null), new Intent().setData(Uri.parse("obnoria://host/quote")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_page).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_advert_jump).getVisibility());
        List<String> shown = new ArrayList<>();
        // With a 2-second countdown the skip label is sampled on every wait step and recorded only
        // when it changes. The list therefore ends as one entry per second shown, 2 then 1, before
        // the activity finishes.
        Wait.until(() -> {
            String t = ((TextView) a.findViewById(R.id.tv_skip)).getText().toString();
            if (!shown.contains(t)) shown.add(t);
            return a.isFinishing();
        });
        assertEquals("[跳过 2s, 跳过 1s]", shown.toString());
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The deep link from the launch intent is passed on to MainActivity with its /quote path
        // intact.
        assertEquals("/quote", main.getData().getPath());
        assertTrue(main.getBooleanExtra("needLogin", false));
    }

    @Test
    public void skipOpensMainAtOnceWithPush() {
        SplashActiveActivity a = open(banner(null), new Intent().putExtra("pushMsg", "{\"pushId\":\"p1\"}"));
        // Skipping finishes the activity at once, with no looper idle needed, and the push message
        // is forwarded unchanged.
        a.findViewById(R.id.tv_skip).performClick();
        assertTrue(a.isFinishing());
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("{\"pushId\":\"p1\"}", main.getStringExtra("pushMsg"));
    }

    @Test
    public void tapOnWebAdvertOpensItsPageAndClosesSplash() {
        SplashActiveActivity a = open(banner("https://ad.example/page"), new Intent());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.iv_advert_jump).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page URL arrives with agent and env query parameters appended, and a MainActivity
        // intent is carried in the main_intent extra.
        assertEquals("https://ad.example/page?agent=android&env=prod", web.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), ((Intent) web.getParcelableExtra("main_intent")).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void tapOnSchemeAdvertOpensItsRoute() {
        SplashActiveActivity a = open(banner("obnoria://host/custom"), new Intent());
        // A scheme link is routed straight to MainActivity with its path, not through
        // WebViewActivity.
        a.findViewById(R.id.iv_advert_jump).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = next();
        assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("/custom", route.getData().getPath());
    }

    @Test
    public void cachedVideoPlaysMutedAndVolumeButtonToggles() throws IOException {
        AdBanner b = banner(null);
        // Creates an empty file at the cache path named by the MD5 of the video URL, so the
        // activity finds the video already cached when it opens.
        File video = new File(FileUtils.getVideoCacheDir(RuntimeEnvironment.getApplication()) + MD5Util.getMD5Str(b.videoUrl));
        video.getParentFile().mkdirs();
        video.createNewFile();
        SplashActiveActivity a = open(b, new Intent());
        // Reset.get fetches the player by its field name. The player starts muted at volume 0, and
        // each volume-button click toggles between 0 and 1.
        ExoUserPlayer player = (ExoUserPlayer) Reset.get(a, "videoPlayer");
        assertTrue(player.isPlaying());
        assertEquals(0f, player.getVolume(), 0);
        a.findViewById(R.id.iv_volumn).performClick();
        assertEquals(1f, player.getVolume(), 0);
        a.findViewById(R.id.iv_volumn).performClick();
        assertEquals(0f, player.getVolume(), 0);
    }
}
