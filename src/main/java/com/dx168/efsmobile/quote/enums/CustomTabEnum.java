package com.dx168.efsmobile.quote.enums;

/**
 * 自选 tab 的两个页面: 全景(OVERVIEW) 和 自选列表(CUSTOM)
 */
public enum CustomTabEnum {
    OVERVIEW("overview"),
    CUSTOM("custom");

    private final String key;

    CustomTabEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
