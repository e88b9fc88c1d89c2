/*
 * Maps each PageDomainType key to the full URL of the web page the app opens for it, with one map
 * for production hosts and one for staging hosts. PRODUCT and TEST are built once when the class
 * initializes. For each key they share, the path, fragment and query are the same, and only the
 * host changes: TEST puts "staging-" in front of it. getDomain picks one of the two maps from a
 * boolean and returns that shared map, and the caller then looks up a page by its enum key.
 */
package com.belromex.library.provider.pageConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members, so there is no per-instance state, and callers go through the two maps
 * or getDomain.
 */
public class DXDomainConfig {
    /**
     * Production table, filled by an instance-initializer block inside an anonymous HashMap
     * subclass. It has an entry for every PageDomainType constant except H5PAY, so HashMap.get
     * returns null for that key here. The map itself stays mutable, and since it is one static
     * object, any put or remove made through it is seen by every later lookup in the process.
     */
    public static final Map<PageDomainType, String> PRODUCT = new HashMap<PageDomainType, String>() {{
        //AI诊股
        put(PageDomainType.AIZG_INFO, "https://web.alpha.example/jsapp/app/litchic_subject/index.html#/aidiagnosis");
        // Many keys load the same litchic_subject/index.html and differ only after the "#": this
        // one ends in "#/kline" and the line above ends in "#/aidiagnosis". A new entry for that
        // page needs only a new fragment.
        put(PageDomainType.WLKX_INFO, "https://web.alpha.example/jsapp/app/litchic_subject/index.html#/kline");
        put(PageDomainType.MSJP_INFO, "https://web.alpha.example/jsapp/app/litchic_subject/index.html#/jiepan2");
        put(PageDomainType.JHLD_INFO, "https://web.alpha.example/jsapp/app/litchic_subject/index.html#/radar");
        put(PageDomainType.SSLJZF_INFO, "https://web.alpha.example/jsapp/app/litchic_subject/index.html#/36");
        put(PageDomainType.CGKJ_INFO, "https://web.alpha.example/jsapp/app/litchic_subject/index.html#/koujue");
        // Unlike its neighbours, this key loads its own page, litchic_CYQIntro, and has no
        // fragment.
        put(PageDomainType.CMFB_INFO, "https://web.alpha.example/jsapp/app/litchic_CYQIntro/index.html");
        // Sits among the litchic_subject keys but uses the litchinews app with a "#/goldbs"
        // fragment.
        put(PageDomainType.HJBS_INFO, "https://web.alpha.example/jsapp/app/litchinews/index.html#/goldbs");
        put(PageDomainType.SQJZ_INFO, "https://web.alpha.example/jsapp/app/litchic_subject/index.html#/jiuzhuan");
        put(PageDomainType.BDW_INFO, "https://web.alpha.example/jsapp/app/litchic_subject/index.html#/bdw");
        put(PageDomainType.DKQS_INFO, "https://web.alpha.example/jsapp/app/litchic_subject/index.html#/dkqs");
        put(PageDomainType.HJTD_INFO, "https://web.alpha.example/jsapp/app/litchic_subject/index.html#/bmhjtd");

        /*隐私相关地址*/
        //用户协议
        put(PageDomainType.USER_SERVICE_AGREEMENT, "https://web.alpha.example/jsapp/app/userservice/index.html");
        //隐私协议
        put(PageDomainType.PRIVACY, "https://web.alpha.example/jsapp/app/disclaimer/index.html?serverId=132&protocolType=2");
        // 个人信息收集清单
        put(PageDomainType.PERSONAL_INFO_COLLECT_LIST, "https://web.alpha.example/jsapp/app/disclaimer/index.html?serverId=132&protocolType=11");
        // 第三方信息共享清单
        put(PageDomainType.THIRD_PARTY_INFO_COLLECT, "https://web.alpha.example/jsapp/app/disclaimer/index.html?serverId=132&protocolType=12");
        // 设备权限开启说明
        put(PageDomainType.PERMISSION_OPEN, "https://web.alpha.example/jsapp/app/permissinstructions/index.html");
        //免责声明
        put(PageDomainType.DISCLAIMER, "https://web.alpha.example/jsapp/app/disclaimer/index.html");

        // Ends at a directory with a trailing slash rather than index.html, so anything appended
        // to it goes straight after that slash.
        put(PageDomainType.MASTER_CICLE, "https://web.alpha.example/jsapp/app/finance_master_circle/");
        //投资课堂
        put(PageDomainType.HOME_TZKT, "https://web.alpha.example/jsapp/app/finance_videoroom/index.html");
        //资讯页url
        put(PageDomainType.ARTICLE_URL, "https://web.alpha.example/jsapp/app/litchinews/index.html");
        // Points at a different app directory (hzcjcontent) from ARTICLE_URL (litchinews), so the
        // two keys load different pages.
        put(PageDomainType.ARTICLE_URL_OLD, "https://web.alpha.example/jsapp/app/hzcjcontent/index.html");
        //个股资讯
        put(PageDomainType.STOCK_NEWS, "https://web.alpha.example/jsapp/app/optionalnews/index.html");
        //重置密码
        put(PageDomainType.RESET_PASSWORD, "https://web.alpha.example/jsapp/app/finance_forgotpass/index.html");
        // One of the few entries under jsapp/business instead of jsapp/app, and it ends in ".htm".
        put(PageDomainType.ALIKE_KLINE, "https://web.alpha.example/jsapp/business/simkln/mystk.htm");
        // Served from web.beta.example rather than web.alpha.example, and the TEST entry for this
        // key moves to staging-web.beta.example to match.
        put(PageDomainType.NEW_LIVE_PAGE, "https://web.beta.example/jsapp/hzstockzhibo/index.html");

        put(PageDomainType.CLOUD_CHART, "https://web.alpha.example/jsapp/business/cloud-chart/cloud-chart.html");
        //诊断个股
        put(PageDomainType.DIAGNOSE_STOCK, "https://web.alpha.example/jsapp/diagnosis/#/");
        // The only key on the web.gamma.example host.
        put(PageDomainType.CTXS, "https://web.gamma.example/jsapp/wechat/onionSchool/index.html");
        //绑定手机号
        put(PageDomainType.BIND_PHONE, "https://web.alpha.example/jsapp/app/finance_bindphone/index.html");
        //话题详情
        put(PageDomainType.TOPIC_DETAILS, "https://web.alpha.example/jsapp/app/topicdetails/index.html");
        //期货K线
        put(PageDomainType.FUTURE_KLINE, "https://web.alpha.example/jsapp/app/lzcj_simFutureLine/index.html#/");
        //期货K线信息
        put(PageDomainType.FUTURE_KLINE_INFO, "https://web.alpha.example/jsapp/app/lzcj_simFutureLine/index.html#/intro");
        // FUTURE_KLINE, FUTURE_KLINE_INFO and this key all load lzcj_simFutureLine/index.html and
        // differ only in their endings: "#/", "#/intro", and nothing at all here.
        put(PageDomainType.FUTURE_PICTURE, "https://web.alpha.example/jsapp/app/lzcj_simFutureLine/index.html");

        // Despite sharing the FUTURE_KLINE prefix, this key uses the litchic_subject page with
        // "#/wlkxjd", not the lzcj_simFutureLine app.
        put(PageDomainType.FUTURE_KLINE_DES, "https://web.alpha.example/jsapp/app/litchic_subject/index.html#/wlkxjd");

        // Same document as ARTICLE_URL but with a "#/explain" fragment, and the next line uses
        // "#/introduce".
        put(PageDomainType.QUOTE_CHANGE, "https://web.alpha.example/jsapp/app/litchinews/index.html#/explain");
        put(PageDomainType.KCB_QUICK, "https://web.alpha.example/jsapp/app/litchinews/index.html#/introduce");
        // 广场
        put(PageDomainType.STOCK_SQUARE, "https://web.alpha.example/jsapp/app/litchic_square/index.html");
        // 问答详情
        put(PageDomainType.ADK_DETAIL, "https://web.alpha.example/jsapp/app/litchic_brothersister/index.html#/askDetail");
        // A second beta-host key, and its fragment-only route "#/" follows a directory path, not a
        // file name.
        put(PageDomainType.THIRTY_SIX, "https://web.beta.example/jsapp/thirtysixlist/#/");
        //修改手机号
        put(PageDomainType.CHANGE_PHONE, "https://web.alpha.example/jsapp/litchic_bindphone/#/");
        //特色功能
        put(PageDomainType.SPECIAL_FUNCTION, "https://web.alpha.example/jsapp/app/litchic_subject/index.html#/tsgn");
        put(PageDomainType.FINANCE_MARKET, "https://web.alpha.example/jsapp/app/litchic_subject/index.html#/cjmarket");
        // Last production entry, and no H5PAY line follows it.
        put(PageDomainType.RISEMINE, "https://web.alpha.example/jsapp/risemine/index.html");
    }};

    /**
     * Staging table, built the same way as PRODUCT. For example,
     * web.alpha.example/jsapp/app/userservice/index.html here becomes
     * staging-web.alpha.example/jsapp/app/userservice/index.html. A key added to only one of the
     * two maps resolves under one value of getDomain's flag and gives null under the other.
     */
    public static final Map<PageDomainType, String> TEST = new HashMap<PageDomainType, String>() {{
        //AI诊股
        put(PageDomainType.AIZG_INFO, "https://staging-web.alpha.example/jsapp/app/litchic_subject/index.html#/aidiagnosis");
        put(PageDomainType.WLKX_INFO, "https://staging-web.alpha.example/jsapp/app/litchic_subject/index.html#/kline");
        put(PageDomainType.MSJP_INFO, "https://staging-web.alpha.example/jsapp/app/litchic_subject/index.html#/jiepan2");
        put(PageDomainType.JHLD_INFO, "https://staging-web.alpha.example/jsapp/app/litchic_subject/index.html#/radar");
        put(PageDomainType.SSLJZF_INFO, "https://staging-web.alpha.example/jsapp/app/litchic_subject/index.html#/36");
        put(PageDomainType.CGKJ_INFO, "https://staging-web.alpha.example/jsapp/app/litchic_subject/index.html#/koujue");
        put(PageDomainType.CMFB_INFO, "https://staging-web.alpha.example/jsapp/app/litchic_CYQIntro/index.html");
        put(PageDomainType.HJBS_INFO, "https://staging-web.alpha.example/jsapp/app/litchinews/index.html#/goldbs");
        put(PageDomainType.SQJZ_INFO, "https://staging-web.alpha.example/jsapp/app/litchic_subject/index.html#/jiuzhuan");
        put(PageDomainType.BDW_INFO, "https://staging-web.alpha.example/jsapp/app/litchic_subject/index.html#/bdw");
        put(PageDomainType.DKQS_INFO, "https://staging-web.alpha.example/jsapp/app/litchic_subject/index.html#/dkqs");
        put(PageDomainType.HJTD_INFO, "https://staging-web.alpha.example/jsapp/app/litchic_subject/index.html#/bmhjtd");

        /*隐私相关地址*/
        //用户协议
        put(PageDomainType.USER_SERVICE_AGREEMENT, "https://staging-web.alpha.example/jsapp/app/userservice/index.html");
        //隐私协议
        put(PageDomainType.PRIVACY, "https://staging-web.alpha.example/jsapp/app/disclaimer/index.html?serverId=132&protocolType=2");
        // 个人信息收集清单
        put(PageDomainType.PERSONAL_INFO_COLLECT_LIST, "https://staging-web.alpha.example/jsapp/app/disclaimer/index.html?serverId=132&protocolType=11");
        // 第三方信息共享清单
        put(PageDomainType.THIRD_PARTY_INFO_COLLECT, "https://staging-web.alpha.example/jsapp/app/disclaimer/index.html?serverId=132&protocolType=12");
        // 设备权限开启说明
        put(PageDomainType.PERMISSION_OPEN, "https://staging-web.alpha.example/jsapp/app/permissinstructions/index.html");

        //免责声明
        put(PageDomainType.DISCLAIMER, "https://staging-web.alpha.example/jsapp/app/disclaimer/index.html");

        put(PageDomainType.MASTER_CICLE, "https://staging-web.alpha.example/jsapp/app/finance_master_circle/");
        //投资课堂
        put(PageDomainType.HOME_TZKT, "https://staging-web.alpha.example/jsapp/app/finance_videoroom/index.html");
        //资讯页url
        put(PageDomainType.ARTICLE_URL, "https://staging-web.alpha.example/jsapp/app/litchinews/index.html");
        put(PageDomainType.ARTICLE_URL_OLD, "https://staging-web.alpha.example/jsapp/app/hzcjcontent/index.html");
        //个股资讯
        put(PageDomainType.STOCK_NEWS, "https://staging-web.alpha.example/jsapp/app/optionalnews/index.html");
        //重置密码
        put(PageDomainType.RESET_PASSWORD, "https://staging-web.alpha.example/jsapp/app/finance_forgotpass/index.html");
        put(PageDomainType.ALIKE_KLINE, "https://staging-web.alpha.example/jsapp/business/simkln/mystk.htm");
        // Keeps the beta host of its production counterpart, with the "staging-" prefix added.
        put(PageDomainType.NEW_LIVE_PAGE, "https://staging-web.beta.example/jsapp/hzstockzhibo/index.html");

        put(PageDomainType.CLOUD_CHART, "https://staging-web.alpha.example/jsapp/business/cloud-chart/cloud-chart.html");
        //诊断个股
        put(PageDomainType.DIAGNOSE_STOCK, "https://staging-web.alpha.example/jsapp/diagnosis/#/");
        // Gamma host with the "staging-" prefix, matching the production CTXS entry.
        put(PageDomainType.CTXS, "https://staging-web.gamma.example/jsapp/wechat/onionSchool/index.html");
        //绑定手机号
        put(PageDomainType.BIND_PHONE, "https://staging-web.alpha.example/jsapp/app/finance_bindphone/index.html");
        //话题详情
        put(PageDomainType.TOPIC_DETAILS, "https://staging-web.alpha.example/jsapp/app/topicdetails/index.html");
        //期货K线
        put(PageDomainType.FUTURE_KLINE, "https://staging-web.alpha.example/jsapp/app/lzcj_simFutureLine/index.html#/");
        //期货K线信息
        put(PageDomainType.FUTURE_KLINE_INFO, "https://staging-web.alpha.example/jsapp/app/lzcj_simFutureLine/index.html#/intro");
        put(PageDomainType.FUTURE_PICTURE, "https://staging-web.alpha.example/jsapp/app/lzcj_simFutureLine/index.html");

        put(PageDomainType.FUTURE_KLINE_DES, "https://staging-web.alpha.example/jsapp/app/litchic_subject/index.html#/wlkxjd");

        put(PageDomainType.QUOTE_CHANGE, "https://staging-web.alpha.example/jsapp/app/litchinews/index.html#/explain");
        put(PageDomainType.KCB_QUICK, "https://staging-web.alpha.example/jsapp/app/litchinews/index.html#/introduce");
        // 广场
        put(PageDomainType.STOCK_SQUARE, "https://staging-web.alpha.example/jsapp/app/litchic_square/index.html");
        // 问答详情
        put(PageDomainType.ADK_DETAIL, "https://staging-web.alpha.example/jsapp/app/litchic_brothersister/index.html#/askDetail");
        put(PageDomainType.THIRTY_SIX, "https://staging-web.beta.example/jsapp/thirtysixlist/#/");
        //修改手机号
        put(PageDomainType.CHANGE_PHONE, "https://staging-web.alpha.example/jsapp/litchic_bindphone/#/");
        //特色功能
        put(PageDomainType.SPECIAL_FUNCTION, "https://staging-web.alpha.example/jsapp/app/litchic_subject/index.html#/tsgn");
        put(PageDomainType.FINANCE_MARKET, "https://staging-web.alpha.example/jsapp/app/litchic_subject/index.html#/cjmarket");
        put(PageDomainType.RISEMINE, "https://staging-web.alpha.example/jsapp/risemine/index.html");

        // Only TEST defines H5PAY. Its value is a bare scheme and host with no path or trailing
        // slash, so a path appended to it needs its own leading "/".
        put(PageDomainType.H5PAY, "https://staging-web.beta.example");
    }};

    /**
     * Package-private, so only code in this package can call it. It returns the map object itself,
     * not a copy: for example, getDomain(false).get(PageDomainType.PRIVACY) gives the production
     * disclaimer page with "serverId=132&protocolType=2".
     */
    static Map<PageDomainType, String> getDomain(boolean isTest) {
        if (isTest) {
            return TEST;
        }
        // Any false flag lands here and gets the production table.
        return PRODUCT;
    }
}
