package com.dx168.efsmobile.quote.enums;

/**
 * 板块类型, type 为服务端的 PlateType
 */
public enum PlateRankType {
    INDUSTRY(1);

    private final int type;

    PlateRankType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
