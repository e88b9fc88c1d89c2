package com.dx168.efsmobile.information.search;

/**
 * Tabs of the search result page. The flag is the search mode that limits what may be picked;
 * 0 (Multiple) means no limit.
 */
public enum SearchTypeEnum {
    Multiple(0, 0, "综合"),
    Stock(1, 1, "股票"),
    News(2, 2, "资讯");

    private final int index;
    private final int flag;
    public final String title;

    SearchTypeEnum(int index, int flag, String title) {
        this.index = index;
        this.flag = flag;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public int getFlag() {
        return flag;
    }
}
