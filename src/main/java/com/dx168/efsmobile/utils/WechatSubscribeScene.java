/*
 * Integer scene codes that tag where a WeChat official-account subscription prompt was triggered,
 * so callers pass a named constant instead of a raw number. They are plain int constants, not an
 * enum, and they are not all distinct: SCENE_DEFAULT and SCENE_BDW are both 0x08.
 */
package com.dx168.efsmobile.utils;

public class WechatSubscribeScene {

    public static final int SCENE_LIVE = 0x01;//直播课预约

    public static final int SCENE_ASK = 0x03; //推荐使用的独立自固定字段sceneASK

    public static final int SCENE_ARTICLE = 0x04; //推荐使用的独立自固定字段sceneARTICAL

    public static final int SCENE_STOCKPOOL = 0x05; //推荐使用的独立自固定字段

    public static final int SCENE_FIRSTLOGIN = 0x06; //推荐使用的独立自固定字段form=0firstLogin

    public static final int SCENE_ZF = 0x07; //推荐使用的独立自固定字段form=0zaifa

    public final static int SCENE_BDW = 0x08;//百斗王首页订阅

    public final static int SCENE_DEFAULT = 0x08;

    public final static int SCENE_ROOKIE = 0x09;//goldBs 默认推荐弹窗

    public final static int SCENE_PUSH_MSG = 0x0a;//push消息

    /**
     * Fixed once, when the class initializes. It is SCENE_FIRSTLOGIN only if Variant.get() returns
     * LZCJ; because get() returns BMCJ, it resolves to SCENE_BDW, 0x08.
     */
    public final static int SCENE_SPLASH_ACTIVE = Variant.get() == Variant.LZCJ ? SCENE_FIRSTLOGIN : SCENE_BDW;//开屏广告订阅场景

    public final static int SCENE_FREE_LISTEN = 0x0b; //免费试听弹框订阅

    public final static int SCENE_ME = 0x0c;//我的页面弹框订阅

    public final static int SCENE_ARTICAL_LIST = 0x0d; //美股场景信息流公众号订阅弹窗

    public final static int SCENE_TEACHER = 0x0e;//币银课投资推荐内容订阅

    public final static int SCENE_ARTICLE_ZF = 0x0F; //推荐使用的独立自固定字段sceneARTICAL

    public final static int SCENE_REGISTER_SUCCESS = 0x10;

    public final static int SCENE_SHARE = 0x11;

    public final static int SCENE_ADD_BACKTOAI = 0x12;

    public final static int SCENE_NO_BACKTOAI = 0x13;

    public final static int SCENE_AIDETAIL = 0x14;

    /**
     * 0x18 sits out of sequence between 0x14 and 0x16, so look for clashes before assigning a new
     * code.
     */
    public final static int SCENE_AIDIAGNOSE = 0x18;

    public final static int SCENE_SEARCH = 0x16; //搜索

    public final static int SCENE_QUOTE_HOME_AIDIAGNOSE = 0x1F; //行情首页 AI诊断公众号订阅

    public final static int SCENE_GOLD_BS = 0x20; //金刚号默认弹框场景

    public final static int SCENE_HS = 0x23;//红顺版block点击订阅

    public final static int SCENE_GET_FREE = 0x22; //免费领取公众号订阅弹窗

    public final static int SCENE_QUOTE_DATAIL = 0x21; //详情订阅公众号

    public final static int SCENE_CMFB = 0x24; //晨盟复盘公众号订阅

    public final static int SCENE_SQJZ = 0x2e; //私墙决智公众号订阅

    public final static int SCENE_CUSTOM = 0x2f;

}
