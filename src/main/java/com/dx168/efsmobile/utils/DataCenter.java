/*
 * Keeps the last ad list for each BannerType in memory and passes it to registered callbacks of
 * the same type. saveAdBanners stores the list, then notifies. addBannerCallback replays stored
 * data at once, so a listener added after the data arrived still receives it. Callbacks stay
 * referenced until removed. fetchHotStockData is a separate one-shot request whose result is
 * delivered on the main thread.
 */
package com.dx168.efsmobile.utils;

import com.baidao.data.BriefStockBean;
import com.baidao.data.banner.AdBanner;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 内存中的广告位数据, 数据到达时通知对应类型的回调(主线程); 热门股票查询
 */
public class DataCenter {
    private static final DataCenter INSTANCE = new DataCenter();

    private final Map<BannerType, List<AdBanner>> adBanners = new EnumMap<>(BannerType.class);
    private final List<BannerCallBack> bannerCallBacks = new ArrayList<>();

    public interface BannerCallBack {
        BannerType getType();

        void call(List<AdBanner> banners);
    }

    public interface HotStockCallBack {
        void onSuccess(List<BriefStockBean> stockBeans);

        void onFailure();
    }

    public static DataCenter getInstance() {
        return INSTANCE;
    }

    public void saveAdBanners(BannerType type, List<AdBanner> banners) {
        // A null list is stored as a value too, so containsKey stays true and later registrations
        // receive null.
        adBanners.put(type, banners);
        // 回调里可能移除自身, 所以遍历副本
        for (BannerCallBack callBack : new ArrayList<>(bannerCallBacks)) {
            if (callBack.getType() == type) {
                callBack.call(banners);
            }
        }
    }

    public List<AdBanner> getAdBanners(BannerType type) {
        return adBanners.get(type);
    }

    // 已有该类型的数据时立即回调一次
    public void addBannerCallback(BannerCallBack callBack) {
        bannerCallBacks.add(callBack);
        if (adBanners.containsKey(callBack.getType())) {
            callBack.call(adBanners.get(callBack.getType()));
        }
    }

    public void removeBannerCallback(BannerCallBack callBack) {
        // remove drops only the first equal entry, so a callback added twice needs two removals.
        bannerCallBacks.remove(callBack);
    }

    public void fetchHotStockData(HotStockCallBack callBack) {
        ApiFactory.getSearchApi().queryHotStock(Server.VARIANT.serverId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A null data or an unsuccessful result counts as failure, the same as a
                    // thrown error.
                    if (result.isSuccess() && result.data != null) {
                        callBack.onSuccess(result.data);
                    } else {
                        callBack.onFailure();
                    }
                }, throwable -> callBack.onFailure());
    }
}
