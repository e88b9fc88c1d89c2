/*
 * Handles operation requests posted on the event bus, matching each request's plain int id against
 * the OperationType ids and ignoring any other id. For the one known operation it loads the
 * activity banners of the home information seat off the main thread. It saves them and then posts
 * a PublishedActivitiesEvent so screens can refresh.
 */
package com.dx168.efsmobile.application;

import android.content.Context;

import com.baidao.tools.BusProvider;
import com.dx168.efsmobile.utils.Server;
import com.dx168.efsmobile.utils.Util;
import com.belromex.library.provider.ApiFactory;
import com.squareup.otto.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Bus subscriber, registered by DxApplication, that runs background operations the screens ask
 * for by OperationTypeEvent.
 */
public class DxService {
    private final Context context;

    public DxService(Context context) {
        this.context = context;
    }

    @Subscribe
    public void onOperationType(OperationTypeEvent event) {
        // Compares raw ids, so a sender must build the event with
        // OperationType.LOAD_PUBLISHED_ACTIVITIES.getId(), which is 1.
        if (event.id == OperationType.LOAD_PUBLISHED_ACTIVITIES.getId()) {
            loadPublishedActivities();
        }
    }

    private void loadPublishedActivities() {
        // Fetches on the io scheduler and delivers on the main thread. Only a successful result is
        // saved and announced; errors are swallowed, so on failure no subscriber hears anything.
        ApiFactory.getSEOInfoApi().getActivityBanners(Server.VARIANT.serverId, "information_home_banner")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        Util.savePublishedActivities(context, result.data);
                        // Posted after saving, so a subscriber that reads the saved activities
                        // sees the new data.
                        BusProvider.getInstance().post(new PublishedActivitiesEvent());
                    }
                }, throwable -> {
                });
    }

    public enum OperationType {
        LOAD_PUBLISHED_ACTIVITIES(1);

        private final int id;

        OperationType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public static class OperationTypeEvent {
        public final int id;

        public OperationTypeEvent(int id) {
            this.id = id;
        }
    }

    public static class PublishedActivitiesEvent {
    }
}
