/*
 * Tests under Robolectric that the server switch on the settings screen signs the user out and
 * rebuilds the API services for the other environment. A Backend rule records every request with
 * its environment, and the test collects login changes from the bus and reads the last environment
 * seen for a path. State is reset before and after each test, and the debug domain is switched off
 * afterwards.
 */
package com.belromex.library.provider;

import com.baidao.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.Reset;
import com.dx168.efsmobile.me.ConfigActivity;
import com.dx168.efsmobile.me.MeEvent;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiFactoryTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Login change events from the bus, in order of arrival.
     */
    private final List<MeEvent.LoginChangeEvent> changes = new ArrayList<>();

    @Subscribe
    public void onLoginChange(MeEvent.LoginChangeEvent e) {
        changes.add(e);
    }

    @Before
    public void setUp() {
        Reset.all();
        BusProvider.getInstance().register(this);
    }

    @After
    public void tearDown() {
        Domain.setIsDebug(false);
        BusProvider.getInstance().unregister(this);
        Reset.all();
    }

    /** Environment of the last call to that path. */
    private String env(String path) {
        String env = null;
        // Walks a copy of the request list and keeps overwriting, so the last match wins; null
        // when the path was never called.
        for (BackendServer.Request r : new ArrayList<>(backend.server.requests)) env = r.path.equals(path) ? r.env : env;
        return env;
    }

    @Test
    public void settingsSwitchMovesTheRebuiltServicesToTheOtherServer() {
        Reset.signIn(backend, "13800000001");
        UserCenterApi userCenter = ApiFactory.getUserCenterApi();
        // The factory caches the service: the same instance comes back until the environment
        // changes.
        assertSame(userCenter, ApiFactory.getUserCenterApi());
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();

        config.findViewById(R.id.rl_changeHost).performClick();
        // Runs the main-looper work queued by the click before waiting.
        shadowOf(getMainLooper()).idle();
        // signed out, risk and permissions reloaded from the test server, then the login change is announced
        Wait.until(() -> changes.size() == 1);
        assertEquals(false, changes.get(0).logined);
        assertEquals("test", env("api/risk/device"));
        // A new service instance shows the cache was rebuilt after the switch.
        assertNotSame(userCenter, ApiFactory.getUserCenterApi());
        // Blocks on the call so the request is recorded before env reads it.
        ApiFactory.getUserCenterApi().privacy("", "d1", 132).toBlocking().first();
        assertEquals("test", env("api/user/privacy"));

        // A second click switches back, so the next call lands on the product environment.
        config.findViewById(R.id.rl_changeHost).performClick();
        shadowOf(getMainLooper()).idle();
        ApiFactory.getUserCenterApi().privacy("", "d2", 132).toBlocking().first();
        assertEquals("product", env("api/user/privacy"));
    }
}
