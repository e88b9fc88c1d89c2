package com.dx168.efsmobile.information;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidao.base.base.FragContainerActivity;
import com.baidao.base.base.NavHelper;
import com.baidao.data.qh.UserInfo;
import com.baidao.tools.UserHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Steps the information tests share: open a page as the app does, idle, touch, read texts. */
public class Pages {

    /** Opens the fragment the way the app opens one as a page (NavHelper.launchFrag). */
    public static ActivityController<FragContainerActivity> open(Class<?> fragment, Bundle args) {
        NavHelper.launchFrag(RuntimeEnvironment.getApplication(), fragment.getName(), args);
        ActivityController<FragContainerActivity> c = Robolectric.buildActivity(FragContainerActivity.class, next()).setup();
        idle(0);
        return c;
    }

    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void click(View v) {
        v.performClick();
        idle(0);
    }

    /** A finger moved by dy from the middle of the view (dy > 0 pulls down). */
    public static void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(0);
    }

    /** Every text shown in the view and its children. */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The pager's own page titles, written as text() writes the tabs. */
    public static String titles(ViewPager pager) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            sb.append(pager.getAdapter().getPageTitle(i)).append('|');
        }
        return sb.toString();
    }

    /** Stores a signed-in user as login does; phone may be null (no phone bound). */
    public static void login(String phone, String headImgUrl) {
        JsonObject u = new JsonObject();
        u.addProperty("username", "u1");
        u.addProperty("token", "t1");
        u.addProperty("phone", phone);
        u.addProperty("headImgUrl", headImgUrl);
        UserHelper.getInstance().saveUserInfo(new Gson().fromJson(u, UserInfo.class));
    }
}
