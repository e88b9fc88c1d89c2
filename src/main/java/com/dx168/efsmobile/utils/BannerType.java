/*
 * Lists the ad slots, each with a mini-program scene constant and a preload flag. The constant's
 * name is its key, so renaming a constant changes the key. from maps a server seat string back to
 * a constant, ignoring case.
 */
package com.dx168.efsmobile.utils;

import static com.dx168.efsmobile.utils.WechatSubscribeScene.*;

/**
 * 广告位: key 为服务端的广告位(seat), scene 为跳转小程序的场景, needPreload 为主页启动时是否预加载
 */
public enum BannerType {
    Start_Page(SCENE_SPLASH_ACTIVE, false),
    HOME_POPUP(SCENE_DEFAULT, false),
    HOME_FLOAT(SCENE_DEFAULT, true),
    Info_List(SCENE_ARTICAL_LIST, true),
    SEARCH_BANNER(SCENE_SEARCH, true),
    CUSTOM_BANNER(SCENE_CUSTOM, true),
    MARKET_BANNER(SCENE_HS, true),
    MARKET_AIZG(SCENE_QUOTE_HOME_AIDIAGNOSE, true),
    STOCK_AIZG(SCENE_AIDIAGNOSE, true),
    JJLD(SCENE_STOCKPOOL, true),
    CDXF(SCENE_STOCKPOOL, true),
    VIP_HJBS(SCENE_GOLD_BS, true),
    VIP_SQJZ(SCENE_SQJZ, true),
    VIP_BDW(SCENE_BDW, true),
    VIP_HJTD(SCENE_DEFAULT, true),
    WLKX_PAGE(SCENE_DEFAULT, true),
    SSLJTAB(SCENE_DEFAULT, true),
    JHLD(SCENE_DEFAULT, true),
    MSJP(SCENE_DEFAULT, true),
    QSQN(SCENE_DEFAULT, true);

    private final int scene;
    private final boolean needPreload;

    BannerType(int scene, boolean needPreload) {
        this.scene = scene;
        this.needPreload = needPreload;
    }

    public String getKey() {
        return name();
    }

    public int getScene() {
        return scene;
    }

    public boolean isNeedPreload() {
        return needPreload;
    }

    /**
     * A linear scan over values(): "custom_banner" matches CUSTOM_BANNER, and an unknown or null
     * seat returns null.
     */
    public static BannerType from(String seat) {
        for (BannerType type : values()) {
            if (type.getKey().equalsIgnoreCase(seat)) return type;
        }
        return null;
    }
}
