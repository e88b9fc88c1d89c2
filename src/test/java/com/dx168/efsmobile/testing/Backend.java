package com.dx168.efsmobile.testing;

import com.baidao.chart.api.QuoteApiFactory;
import com.belromex.library.provider.ApiFactory;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import backend.BackendServer;

/**
 * Starts the backend stand-in on a free port for each test, points the app at it (efs.server) and
 * drops the app's cached Retrofit services, so they are built against it; stops it afterwards.
 */
public class Backend extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() {
        server = BackendServer.start(0);
        System.setProperty("efs.server", server.url());
        clearServices();
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("efs.server");
        clearServices();
    }

    /** Drops every cached service of the API layer (ApiFactory.clear() keeps some). */
    private static void clearServices() {
        for (Class<?> c : new Class<?>[]{ApiFactory.class, QuoteApiFactory.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType().isInterface()) {
                    try {
                        f.setAccessible(true);
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
