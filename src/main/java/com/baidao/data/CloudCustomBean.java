/*
 * Read-mostly holder filled from server data; only addPrice has a setter, so that price is the one
 * field callers can change after loading.
 */
package com.baidao.data;

/** A watchlist stock kept in the cloud account. */
public class CloudCustomBean {
    private String stockCode;
    private String stockName;
    private String stockType;
    private long createTime;
    private double addPrice;

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockType() {
        return stockType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(double addPrice) {
        this.addPrice = addPrice;
    }
}
