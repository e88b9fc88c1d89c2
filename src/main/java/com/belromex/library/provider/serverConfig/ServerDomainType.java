/*
 * Names the backend services the client can address, with each constant carrying a fixed string in
 * its public type field. DXDomainConfig uses these constants as keys to pick a base URL per
 * environment. SHSZ_QUOTE and WEEX_WEB_SOCKET have no entry in either of its tables.
 */
package com.belromex.library.provider.serverConfig;

public enum ServerDomainType {
    QH_USER_CENTER("qhUserCenter"),
    EASECHAT("chat"),
    MOBILESERVICE("mobileService"),
    ACTIVITY("activity"),//活动
    YGJRY("ygJry"),
    CONFIG("config"),
    HOME_COLUMN_LIVE("home_column_live"),
    HOME_CARDS("home_cards"),//直播添加卡片
    SEARCH("search"),
    /**
     * 短信系统服务器
     */
    GO_SMS_SERVER("go_sms_server"),

    WX_DISPATCH("wx_dispatch"),//微信分发

    /**
     * 股票行情接口
     */
    CHART_BASE_QUOTE("chart_base_quote"),//基本行情
    CHART_VIP_QUOTE("chart_vip_quote"),//行情(会员)

    SHSZ_QUOTE("shsz_quote"),
    STOCK_NEWS("stock_news"),
    STOCK_INFO("stock_info"),
    /**
     * The type string is set by hand and does not always follow the constant name: STOCK_BASE_INFO
     * carries "service_base_info", EASECHAT carries "chat" and TWENTY_FOUR_HOUR carries "7X24".
     * Case and separators vary too ("qhUserCenter", "TOne", "shares-project"), so matching on type
     * needs these literal values.
     */
    STOCK_BASE_INFO("service_base_info"),//基本
    STOCK_AI("stock_ai"),
    FAMOUS_TEACHER_OPTIONAL("famous_teacher_optional"),

    AI("ai"),
    WARNING("warning"),
    HOME_STAR("home_star"),
    QUOTE_PK("quote_pk"),
    WXLOGIN("wxLogin"),
    /**
     * 个人中心 自选及分享
     */
    SHARES_PROJECT("shares-project"),
    /**
     * 荟卓焦点服务
     */
    HUIZHUO_FOCUS("huizhuo_focus"),
    /**
     * 任务系统
     */
    MISSION("mission"),
    /**
     * 答疑
     */
    ANSWER("answer"),
    RESOURCE_POP("resource_pop"),
    VIDEO_LIVE("video_live"),

    COMPANY_WECHAT("company_wechat"),
    /**
     * 资讯文章
     */
    INFO_ARTICLE("info_article"),


    /**
     * 资讯
     */
    SEO_INFO("seo_info"),
    /**
     * 7*24快讯
     */
    TWENTY_FOUR_HOUR("7X24"),
    /**
     * 资讯
     */
    INFORMATION("information"),
    TONE("TOne"),


    WEEX("weex"),
    /**
     * 行情
     */
    NEWQUOTE("newquote"),

    QUOTE_BASE("quote_base"),
    FUTURE_KLINE("future_kline"),
    VALUED_INFO("valued_info"),
    QUOTE_QAS("quote_qas"),

    /**
     * 反馈
     */
    FEEDBACK("feedback"),


    /**
     * 权限
     */
    USER_PERMISSION("user_permission"),
    AI_STOCK("ai_stock"),
    UPLOAD_ALIYUN("upload_aliyun"),

    CY_HQ("cy_hq"),
    //龙虎榜
    DRAGON_TIGER("dragon_tiger"),

    /**
     * 指数行情
     */
    QUOTE_INDEX("quote_index"),
    /*Weex 调试长连接*/
    WEEX_WEB_SOCKET("weex_web_socket"),
    /**
     * app配置
     */
    APP_CONFIG("app_config"),
    UPDATE("update"),
    /*风险指标配置*/
    RISK_TREE("risk_tree"),
    OPEN_API("open_api"),
    /**
     * The lone semicolon ends the constant list, so new constants go above it. Each new constant
     * needs a put in both DXDomainConfig tables before a lookup returns a URL.
     */
    ;


    /**
     * This field is public and not final, and each constant is a single shared instance, so
     * reassigning type changes it for every user of that constant.
     */
    public String type;

    ServerDomainType(String name) {
        this.type = name;
    }
}
