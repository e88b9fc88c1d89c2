/*
 * Restores process-wide singletons between Robolectric tests and gives tests reflective access to
 * private fields and methods. all unregisters tracked activities from the bus and clears lists,
 * maps and flags held by app singletons. It also closes and drops the database, points three
 * helpers' Context fields at the current application, restores tab indices and logs out. get and
 * set accept either an instance or a Class, the latter for static fields.
 */
package com.dx168.efsmobile.application;

import android.app.Activity;
import android.content.Context;

import com.baidao.data.AESUtil;
import com.baidao.data.qh.UserInfo;
import com.baidao.notification.NotificationProcessor;
import com.baidao.tools.BusProvider;
import com.baidao.tools.LifecycleCallBacks;
import com.baidao.tools.UserHelper;
import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.notification.RedDotHelper;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.utils.AppConfigHelper;
import com.dx168.efsmobile.utils.DataCenter;
import com.dx168.efsmobile.utils.GlobalRequest;
import com.dx168.efsmobile.utils.PrivacyHelper;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.utils.risk.RiskDeviceHelper;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/** Puts back the app singletons that outlive one test in the sandbox; reflection helpers for the tests. */
public class Reset {

    public static void all() {
        // Unregisters each activity before the stack is cleared below; activities that were never
        // registered throw IllegalArgumentException, which is ignored.
        for (Activity a : LifecycleCallBacks.getActivityStack()) {
            try {
                BusProvider.getInstance().unregister(a);
            } catch (IllegalArgumentException notRegistered) {
            }
        }
        ((Collection<?>) get(LifecycleCallBacks.getInstance(), "activityStack")).clear();
        set(LifecycleCallBacks.getInstance(), "startedCount", 0);
        ((Collection<?>) get(NotificationProcessor.getInstance(), "checkers")).clear();
        ((Map<?, ?>) get(DataCenter.getInstance(), "adBanners")).clear();
        ((Map<?, ?>) get(LaunchActivityHandler.class, "instances")).clear();
        ((Collection<?>) get(RedDotHelper.getInstance(), "dots")).clear();
        set(RedDotHelper.getInstance(), "hasUnread", false);
        set(MainDialogManger.class, "instance", null);
        // Closes the existing database only if one was created, then nulls the static instance.
        if (get(DBManager.class, "instance") != null) DBManager.getInstance(null).close();
        set(DBManager.class, "instance", null);
        Context app = RuntimeEnvironment.getApplication();
        // Each test gets a new application object, so Context fields in these three singletons are
        // pointed at the current one.
        for (Object o : new Object[]{PrivacyHelper.getInstance(), RiskDeviceHelper.getInstance(), AppConfigHelper.getInstance()}) {
            for (Field f : o.getClass().getDeclaredFields()) {
                if (f.getType() == Context.class) set(o, f.getName(), app);
            }
        }
        for (MainActivity.NavigateType t : MainActivity.NavigateType.values()) {
            // Restores each tab index: LIVE gets 7 and every other constant its ordinal minus one,
            // e.g. the second constant gets 0.
            t.index = t == MainActivity.NavigateType.LIVE ? 7 : t.ordinal() - 1;
        }
        GlobalRequest.mEnteredSplashAdPage = false;
        set(DebouncingOnClickListener.class, "enabled", true);
        Util.clearGlobalSettingCache();
        UserHelper.getInstance().logout();
    }

    /** Signs a user in on the backend stand-in, with the permissions the server grants him, and stores him. */
    public static UserInfo signIn(Backend backend, String phone, String... permissions) {
        // Logs in through the API with the phone encrypted and a fixed password, blocking on the
        // first response.
        UserInfo u = ApiFactory.getUserCenterApi().login(AESUtil.encrypt(phone), AESUtil.encrypt("pw"), 132, "", "", "HZCJ", "2.9.6", "")
                .toBlocking().first().data;
        // Grants the permissions server-side by username; with none passed, the list is empty.
        backend.server.users.permissions.put(u.getUsername(), Arrays.asList(permissions));
        UserHelper.getInstance().saveUserInfo(u);
        return u;
    }

    private static Field field(Object o, String name) throws NoSuchFieldException {
        // Starts from the Class itself or the object's class and walks up superclasses, rethrowing
        // NoSuchFieldException only once Object has been searched.
        for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    public static Object get(Object o, String name) {
        try {
            // A Class argument means a static field, read with a null receiver; reflective
            // failures are rethrown unchecked.
            return field(o, name).get(o instanceof Class ? null : o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object o, String name, Object value) {
        try {
            field(o, name).set(o instanceof Class ? null : o, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs a private no-argument method (e.g. a SplashActivity step behind the signature check). */
    public static Object call(Object o, String name) {
        try {
            // Only methods declared on the object's own class are found, unlike field lookup,
            // which also searches superclasses.
            Method m = o.getClass().getDeclaredMethod(name);
            m.setAccessible(true);
            return m.invoke(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
