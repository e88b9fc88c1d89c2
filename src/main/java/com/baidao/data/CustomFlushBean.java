/*
 * Upload body built through setters only; any field left unset keeps its Java default, null for
 * the texts and 0 for addPrice and createTime.
 */
package com.baidao.data;

/** A device watchlist stock uploaded to the cloud account. */
public class CustomFlushBean {
    private String username;
    private String marketType;
    private String stockCode;
    private String stockName;
    private String stockType;
    private double addPrice;
    private long createTime;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setAddPrice(double addPrice) {
        this.addPrice = addPrice;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
