/*
 * Holds two fixed tables that map each ServerDomainType to a base URL string, one for production
 * and one for test, and hands one of them out through getDomain. Both tables are filled once, when
 * the class is initialised, by initialiser blocks inside anonymous HashMap subclasses. getDomain
 * picks the table by its boolean flag and returns the map object itself, so
 * getDomain(false).get(ServerDomainType.CONFIG) reads the production CONFIG entry directly. The
 * two tables hold the same 52 keys, so a new constant that code looks up needs an entry in both.
 */
package com.belromex.library.provider.serverConfig;

import java.util.HashMap;
import java.util.Map;

public class DXDomainConfig {

    // 正式环境
    public static Map<ServerDomainType, String> PRODUCT = new HashMap<ServerDomainType, String>() {{

        // Each put stores the URL exactly as written, so entries differ in scheme (http or https)
        // and in whether they end with a slash. For example, MOBILESERVICE has no trailing slash
        // while CONFIG has one, and code that appends a path to a looked-up value meets both
        // forms. The field is public, static and not final, so any code can replace the map or
        // change its entries, and getDomain returns whatever it holds at that moment.
        put(ServerDomainType.QH_USER_CENTER, "https://user-info.service-a.example/");
        // CONFIG, UPDATE and OPEN_API resolve to the same production base. In the test table all
        // three point at one gateway path, but OPEN_API uses http there while the other two use
        // https.
        put(ServerDomainType.CONFIG, "https://saas.service-a.example/");
        put(ServerDomainType.EASECHAT, "http://tzgw.service-b.example/");
        put(ServerDomainType.UPDATE, "https://saas.service-a.example/");
        // MOBILESERVICE and ACTIVITY share one value with no trailing slash, while HOME_CARDS and
        // STOCK_NEWS use the same host with a slash, so these four keys are not interchangeable
        // strings.
        put(ServerDomainType.MOBILESERVICE, "https://mc.service-a.example");
        put(ServerDomainType.YGJRY, "https://device.service-b.example/");
        put(ServerDomainType.ACTIVITY, "https://mc.service-a.example");
        put(ServerDomainType.ANSWER, "https://answer.service-a.example/");


        put(ServerDomainType.HOME_COLUMN_LIVE, "https://minilive.service-a.example/");
        put(ServerDomainType.SEARCH, "https://qas-search.quote-a.example/");
        put(ServerDomainType.FEEDBACK, "http://feedback.service-b.example/");
        put(ServerDomainType.GO_SMS_SERVER, "https://sms.service-a.example/");
        put(ServerDomainType.HOME_CARDS, "https://mc.service-a.example/");
        // WXLOGIN is the only key whose value is identical in both tables, because it targets the
        // public WeChat API rather than an environment-specific host.
        put(ServerDomainType.WXLOGIN, "https://api.weixin.qq.com/");
        put(ServerDomainType.AI, "http://siasys.service-a.example/");
        put(ServerDomainType.TONE, "https://stockhq-aliyun.service-a.example/");

        put(ServerDomainType.CHART_BASE_QUOTE, "https://history.quote-a.example/");
        put(ServerDomainType.CHART_VIP_QUOTE, "https://valadd.quote-a.example/");
        put(ServerDomainType.STOCK_NEWS, "https://mc.service-a.example/");
        put(ServerDomainType.STOCK_INFO, "https://stockhq.service-a.example/");

        put(ServerDomainType.STOCK_BASE_INFO, "https://quoteall.service-a.example/");


        put(ServerDomainType.QUOTE_PK, "https://stockhq.service-a.example/");
        put(ServerDomainType.STOCK_AI, "https://share-project.service-a.example/");
        put(ServerDomainType.FAMOUS_TEACHER_OPTIONAL, "https://share-project.service-a.example/");
        put(ServerDomainType.VIDEO_LIVE, "http://minilive.service-a.example/");
        put(ServerDomainType.WX_DISPATCH, "https://data-platform.service-b.example/");
        put(ServerDomainType.HUIZHUO_FOCUS, "https://huizhuo-focus.service-a.example/");
        put(ServerDomainType.HOME_STAR, "https://spread.service-a.example/");
        put(ServerDomainType.SHARES_PROJECT, "http://share-project.service-a.example/");
        put(ServerDomainType.WARNING, "https://quoteall.service-a.example/");
        put(ServerDomainType.MISSION, "https://usertask.service-a.example/");
        put(ServerDomainType.COMPANY_WECHAT, "http://corp.service-b.example/");
        put(ServerDomainType.INFO_ARTICLE, "http://information-article.service-a.example/");
        put(ServerDomainType.RESOURCE_POP, "http://statistical-data.service-a.example/");


        put(ServerDomainType.SEO_INFO, "https://seo-information.service-a.example/");
        put(ServerDomainType.TWENTY_FOUR_HOUR, "https://seo-information.service-a.example/");
        put(ServerDomainType.INFORMATION, "http://new-information.service-a.example/");
        put(ServerDomainType.WEEX, "https://seo-information.service-a.example/");
        // NEWQUOTE shares its base with CHART_VIP_QUOTE in both tables (the same host here, and
        // the same host and port 8073 in test).
        put(ServerDomainType.NEWQUOTE, "https://valadd.quote-a.example/");
        put(ServerDomainType.QUOTE_BASE, "https://baseinfo.quote-a.example/");
        put(ServerDomainType.FUTURE_KLINE, "https://stockhq-aliyun.service-a.example/");
        put(ServerDomainType.VALUED_INFO, "https://infocenter.quote-a.example");
        put(ServerDomainType.QUOTE_QAS, "https://qas.quote-a.example/");
        put(ServerDomainType.USER_PERMISSION, "http://ucenter-permission.service-b.example/");
        put(ServerDomainType.AI_STOCK, "http://ai-stock.service-a.example/");
        put(ServerDomainType.UPLOAD_ALIYUN, "http://upload-aliyun.service-a.example");
        put(ServerDomainType.CY_HQ, "https://indexsys.service-a.example/");
        // This value carries a path segment after the host, unlike most entries, and the test
        // entry keeps the same path.
        put(ServerDomainType.DRAGON_TIGER, "http://gateway.service-a.example/yry-stock-rank/");
        put(ServerDomainType.QUOTE_INDEX, "https://dc.quote-b.example/");

        put(ServerDomainType.APP_CONFIG, "https://mic-yskj-bizdict.service-a.example/");
        put(ServerDomainType.RISK_TREE, "http://ai-stock.service-a.example/");
        put(ServerDomainType.OPEN_API, "https://saas.service-a.example/");

    }};


    // 测试环境
    public static Map<ServerDomainType, String> DEVELOPTEST = new HashMap<ServerDomainType, String>() {{
        // This is the test table, returned by getDomain(true). It lists the same keys as PRODUCT
        // in another order, which a HashMap ignores. Six entries (TONE, STOCK_INFO,
        // STOCK_BASE_INFO, QUOTE_PK, MISSION, FUTURE_KLINE) point at a private-network IP with an
        // explicit port instead of a named host, so they resolve only where that network is
        // reachable.
        put(ServerDomainType.QH_USER_CENTER, "https://test-user.service-a.example/");
        put(ServerDomainType.EASECHAT, "http://test-tzgw.service-b.example/");
        put(ServerDomainType.MOBILESERVICE, "http://test-mc.service-a.example");
        put(ServerDomainType.ANSWER, "https://test-answer.service-a.example/");
        put(ServerDomainType.HUIZHUO_FOCUS, "https://test-huizhuo-focus.service-a.example/");
        put(ServerDomainType.YGJRY, "https://test-device.service-b.example/");
        put(ServerDomainType.ACTIVITY, "http://test-mc.service-a.example");
        put(ServerDomainType.UPDATE, "https://test-gateway.service-a.example/mic-yskj-gateway/");
        put(ServerDomainType.CONFIG, "https://test-gateway.service-a.example/mic-yskj-gateway/");

        put(ServerDomainType.HOME_COLUMN_LIVE, "http://test-minilive.service-a.example/");
        put(ServerDomainType.SEARCH, "https://test-qas-search.quote-b.example/");
        put(ServerDomainType.FEEDBACK, "http://test-feedback.service-b.example/");
        put(ServerDomainType.GO_SMS_SERVER, "https://test-sms.service-a.example/");
        put(ServerDomainType.HOME_CARDS, "http://test-mc.service-a.example/");
        put(ServerDomainType.WXLOGIN, "https://api.weixin.qq.com/");
        put(ServerDomainType.AI, "http://test-siasys.service-a.example/");
        put(ServerDomainType.TONE, "http://192.168.19.193:18000/");

        // The test quote services sit on one host and differ only by port: CHART_BASE_QUOTE uses
        // 8180, CHART_VIP_QUOTE and NEWQUOTE use 8073, and QUOTE_BASE uses 8645.
        put(ServerDomainType.CHART_BASE_QUOTE, "http://test-quotes.quote-b.example:8180/");
        put(ServerDomainType.CHART_VIP_QUOTE, "http://test-quotes.quote-b.example:8073/");
        put(ServerDomainType.STOCK_NEWS, "http://test-mc.service-a.example/");
        put(ServerDomainType.STOCK_INFO, "http://192.168.19.193:18000/");
        put(ServerDomainType.STOCK_BASE_INFO, "http://192.168.19.193:8140/");

        put(ServerDomainType.QUOTE_PK, "http://192.168.19.193:18000/");
        put(ServerDomainType.STOCK_AI, "https://test-share-project.service-a.example/");
        put(ServerDomainType.FAMOUS_TEACHER_OPTIONAL, "http://test-share-project.service-a.example");
        put(ServerDomainType.VIDEO_LIVE, "http://test-minilive.service-a.example/");
        put(ServerDomainType.WX_DISPATCH, "https://test-data-platform.service-b.example/");

        // WARNING here, like FAMOUS_TEACHER_OPTIONAL above, lacks the trailing slash that its
        // production entry has.
        put(ServerDomainType.WARNING, "http://test-quoteall.service-a.example");
        put(ServerDomainType.SHARES_PROJECT, "http://test-share-project.service-a.example/");
        put(ServerDomainType.HOME_STAR, "http://test-spread.service-a.example/");
        put(ServerDomainType.MISSION, "http://192.168.19.193:8085/");
        put(ServerDomainType.COMPANY_WECHAT, "http://test-corp.service-b.example/");
        put(ServerDomainType.INFO_ARTICLE, "http://test-information-article.service-a.example/");
        put(ServerDomainType.RESOURCE_POP, "http://test-statistical-data.service-a.example/");

        put(ServerDomainType.SEO_INFO, "https://test-seo-information.service-a.example/");
        put(ServerDomainType.TWENTY_FOUR_HOUR, "http://test-seo-information.service-a.example/");
        put(ServerDomainType.INFORMATION, "http://test-new-information.service-a.example/");
        // Unlike its host-only production value, WEEX in test carries a versioned path prefix.
        put(ServerDomainType.WEEX, "http://test-gateway.service-a.example/mic-yskj-apps/v1.0/");
        put(ServerDomainType.NEWQUOTE, "http://test-quotes.quote-b.example:8073/");
        put(ServerDomainType.QUOTE_BASE, "http://test-quotes.quote-b.example:8645/");
        put(ServerDomainType.FUTURE_KLINE, "http://192.168.19.193:14911/");
        put(ServerDomainType.VALUED_INFO, "https://test-infocenter.quote-b.example");

        put(ServerDomainType.QUOTE_QAS, "https://test-qas.quote-b.example/");
        put(ServerDomainType.USER_PERMISSION, "http://test-ucenter-permission.service-b.example/");
        put(ServerDomainType.AI_STOCK, "http://test-ai-stock.service-a.example/");
        put(ServerDomainType.UPLOAD_ALIYUN, "http://test-upload-aliyun.service-a.example");
        put(ServerDomainType.CY_HQ, "https://test-cy-hq.service-a.example/");
        put(ServerDomainType.DRAGON_TIGER, "http://test-gateway.service-a.example/yry-stock-rank/");

        put(ServerDomainType.QUOTE_INDEX, "https://test-dc.quote-b.example/");
        put(ServerDomainType.APP_CONFIG, "http://test-gateway.service-a.example/mic-yskj-gateway/api/");
        put(ServerDomainType.RISK_TREE, "http://test-ai-stock.service-a.example/");
        put(ServerDomainType.OPEN_API, "http://test-gateway.service-a.example/mic-yskj-gateway/");
    }};


    /**
     * This method is package-private, so only code in this package can call it. True selects
     * DEVELOPTEST and false selects PRODUCT. It returns the stored map reference, not a copy, so a
     * put on the result changes the table for every later caller. A constant with no entry, such
     * as SHSZ_QUOTE or WEEX_WEB_SOCKET, yields null from get.
     */
    static Map<ServerDomainType, String> getDomain(boolean devolper) {
        if (devolper) {
            return DEVELOPTEST;
        }
        return PRODUCT;
    }

}
