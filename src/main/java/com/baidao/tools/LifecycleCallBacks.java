/*
 * Process-wide lifecycle observer. It records activities in creation order, removes them when they
 * are destroyed, and keeps a counter that goes up on start and down on stop.
 * AppUtil.isAppOnForeground reads that counter, and getTopActivity is the most recently created
 * activity that is still alive.
 */
package com.baidao.tools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of living activities and counts the started ones. The Application calls
 * {@link #init(Application)} once in its onCreate.
 */
public class LifecycleCallBacks implements Application.ActivityLifecycleCallbacks {
    private static final LifecycleCallBacks INSTANCE = new LifecycleCallBacks();
    private final List<Activity> activityStack = new ArrayList<>();
    private Application application;
    /**
     * Package-private so AppUtil can read it. Moving from activity A to B starts B before A stops,
     * so the count goes 1, 2, 1 and never reaches zero during in-app navigation.
     */
    int startedCount;

    public static LifecycleCallBacks getInstance() {
        return INSTANCE;
    }

    /**
     * Until this runs, getApplication returns null and nothing is tracked.
     */
    public void init(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns the last-created living activity, or null when none exists.
     */
    public static Activity getTopActivity() {
        List<Activity> stack = INSTANCE.activityStack;
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Returns a copy, so callers cannot change the internal stack.
     */
    public static List<Activity> getActivityStack() {
        return new ArrayList<>(INSTANCE.activityStack);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }
}
