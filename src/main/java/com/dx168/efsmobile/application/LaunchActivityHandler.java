/*
 * Keeps one handler per banner seat key for the life of the process. loadLaunchActivity fetches
 * the seat's first advert, and launch() posts it, deferring until a load has finished. register()
 * attaches a home page fragment; each time that fragment resumes, touch and scroll listeners go on
 * its view. The first qualifying scroll or drag posts a single PopupAdEvent and removes the
 * listeners, until the next register().
 */
package com.dx168.efsmobile.application;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidao.data.banner.AdBanner;
import com.baidao.tools.BusProvider;
import com.dx168.efsmobile.utils.Server;
import com.belromex.library.provider.ApiFactory;
import com.obnoria.weex.view.WXPageFragment;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Popup advert of one banner seat. It loads the banner, hands it to the main screen on launch()
 * and tells it once when the user has scrolled the registered home page.
 */
public class LaunchActivityHandler {
    // Finger travel, in pixels, that counts as the user having looked at the home page.
    private static final int ENOUGH_MOVE = 100;
    /**
     * Keyed by seat and never cleared, so every later getInstance with the same key returns the
     * same handler and its loaded banner.
     */
    private static final Map<String, LaunchActivityHandler> instances = new HashMap<>();
    private final String key;
    private AdBanner adBanner;
    private boolean loading;
    private boolean loaded;
    private boolean launchPending;
    private WXPageFragment homePage;
    private View watched;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private boolean popupPosted;
    /**
     * On each resume, watches the fragment's current view; after unregister homePage is null and
     * nothing is attached.
     */
    private final GenericLifecycleObserver pageObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME && homePage != null) {
            watchTouch(homePage.getView());
        }
    };

    private LaunchActivityHandler(String key) {
        this.key = key;
    }

    /**
     * Synchronized so two callers asking for the same key get one handler.
     */
    public static synchronized LaunchActivityHandler getInstance(Context context, String key) {
        LaunchActivityHandler handler = instances.get(key);
        if (handler == null) {
            handler = new LaunchActivityHandler(key);
            instances.put(key, handler);
        }
        return handler;
    }

    /**
     * One request at a time: a call during a load returns at once. Once a load has finished, a new
     * call fetches again and replaces the banner.
     */
    public void loadLaunchActivity() {
        if (loading) {
            return;
        }
        loading = true;
        ApiFactory.getSEOInfoApi().queryBanners(Server.VARIANT.serverId, key, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Keeps only the first advert; a failed, null or empty result stores null, and
                    // launch() still posts that null.
                    adBanner = res.isSuccess() && res.data != null && res.data.ad != null && !res.data.ad.isEmpty()
                            ? res.data.ad.get(0) : null;
                    onLoaded();
                }, throwable -> onLoaded());
    }

    private void onLoaded() {
        loading = false;
        loaded = true;
        if (launchPending) {
            launch();
        }
    }

    /**
     * Before any load has finished, remembers the request and starts a load; onLoaded then calls
     * launch again, which posts because loaded is now true.
     */
    public void launch() {
        if (!loaded) {
            launchPending = true;
            loadLaunchActivity();
            return;
        }
        launchPending = false;
        BusProvider.getInstance().post(new LaunchActivityMessageEvent(adBanner));
    }

    /**
     * Drops any previous page first and rearms the popup, so each newly registered page can
     * trigger one popup.
     */
    public void register(WXPageFragment fragment) {
        unregister();
        popupPosted = false;
        homePage = fragment;
        fragment.getLifecycle().addObserver(pageObserver);
    }

    public void unregister() {
        if (homePage != null) {
            homePage.getLifecycle().removeObserver(pageObserver);
            homePage = null;
        }
        stopWatching();
    }

    // A scroll anywhere in the page, or a finger drag the page leaves unhandled, counts.
    private void watchTouch(View view) {
        // Clears listeners from any earlier view before attaching, so at most one view is watched.
        stopWatching();
        if (view == null || popupPosted) {
            return;
        }
        ViewTreeObserver.OnScrollChangedListener onScroll = () -> {
            // Scrolls while the registered page is hidden do not count.
            if (homePage != null && !homePage.isHidden()) {
                postPopup();
            }
        };
        view.getViewTreeObserver().addOnScrollChangedListener(onScroll);
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    downY = e.getY();
                } else if (e.getAction() == MotionEvent.ACTION_MOVE && Math.abs(e.getY() - downY) > ENOUGH_MOVE) {
                    postPopup();
                }
                // Returns false so the page still receives and handles the touch itself.
                return false;
            }
        });
        watched = view;
        scrollListener = onScroll;
    }

    private void postPopup() {
        if (popupPosted) {
            return;
        }
        // Set before stopWatching and posting, so scroll or touch callbacks that arrive meanwhile
        // return early.
        popupPosted = true;
        stopWatching();
        BusProvider.getInstance().post(new PopupAdEvent());
    }

    /**
     * Nulling watched makes later calls a no-op; setOnTouchListener(null) clears whatever touch
     * listener the view has.
     */
    private void stopWatching() {
        if (watched != null) {
            watched.setOnTouchListener(null);
            watched.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            watched = null;
        }
    }

    public static class LaunchActivityMessageEvent {
        public final AdBanner adBanner;

        public LaunchActivityMessageEvent(AdBanner adBanner) {
            this.adBanner = adBanner;
        }
    }

    public static class PopupAdEvent {
    }
}
