/*
 * Robolectric tests of GlobalRequest against the local server the Backend rule starts. The banner
 * test swaps RxJava's schedulers through RxJavaHooks, so retry delays pass only when the test
 * advances its TestScheduler. Because of this, the hooks are reset around every test together with
 * the app state. The second test checks the report the server records for the attribution call.
 */
package com.dx168.efsmobile.utils;

import com.baidao.data.AESUtil;
import com.baidao.data.banner.AdBanner;
import com.dx168.efsmobile.application.Reset;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlobalRequestTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    @After
    public void reset() {
        Reset.all();
        // Without this reset, the test clock and immediate scheduler would stay installed for
        // later tests.
        RxJavaHooks.reset();
    }

    private static List<AdBanner> banners(BannerType type) {
        return DataCenter.getInstance().getAdBanners(type);
    }

    @Test
    public void bannerRequestRetriesUntilTheServerAnswers_givingUpItKeepsTheCachedOrAnEmptyList() {
        TestScheduler clock = new TestScheduler();
        // Retry delays now run on this manual clock and elapse only through advanceTimeBy.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // calls run on this thread, so no timer is scheduled while the clock advances
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // Dropping everything up to the last colon of the url leaves the port, so the server can
        // be restarted at the same address.
        int port = Integer.parseInt(backend.server.url().replaceAll(".*:", ""));
        GlobalRequest.queryAdBanners(BannerType.MARKET_BANNER);
        Wait.until(() -> banners(BannerType.MARKET_BANNER) != null);
        assertEquals(2, banners(BannerType.MARKET_BANNER).size());

        // While the server is down, the custom-banner retries fail; after it restarts on the same
        // port, a retry in the next 5 s returns the single custom banner.
        backend.server.stop();
        GlobalRequest.queryAdBanners(BannerType.CUSTOM_BANNER);
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        backend.server = BackendServer.start(port);
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        Wait.until(() -> banners(BannerType.CUSTOM_BANNER) != null);
        assertEquals(1, banners(BannerType.CUSTOM_BANNER).size());

        backend.server.stop();
        GlobalRequest.queryAdBanners(BannerType.MARKET_BANNER);
        GlobalRequest.queryAdBanners(BannerType.HOME_POPUP);
        // Each poll moves the clock 5 s until the retries give up; the never-loaded popup then
        // ends as an empty list, while the market banners keep their cached 2.
        Wait.until(() -> {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            return banners(BannerType.HOME_POPUP) != null;
        });
        assertTrue(banners(BannerType.HOME_POPUP).isEmpty());
        assertEquals(2, banners(BannerType.MARKET_BANNER).size());
    }

    @Test
    public void attributionCallbackSendsTheChannelAndTheSignedInUsersPhoneEncrypted() {
        Reset.signIn(backend, "13800000001");
        GlobalRequest.requestTt(RuntimeEnvironment.getApplication());
        Wait.until(() -> backend.server.content.reports.containsKey("api/spread/ttCallback"));
        Map<?, ?> sent = (Map<?, ?>) backend.server.content.reports.get("api/spread/ttCallback").get(0);
        // The phone is compared with AESUtil's own encryption of the number, and the channel
        // fields are fixed values.
        assertEquals(AESUtil.encrypt("13800000001"), sent.get("phone"));
        assertEquals("BMCJ-Android 10864 3002099 132", sent.get("channelId") + " " + sent.get("sid") + " " + sent.get("reffer") + " " + sent.get("serverId"));
    }
}
