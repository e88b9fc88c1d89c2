package com.baidao.data.customequote;

/** A watchlist stock kept on the device. */
public class CustomeQuote {
    /** market and code, e.g. "sh600000" */
    public String stockId;
    public String quoteName;
    /** market, e.g. "sh" */
    public String marketId;
    public String marketType;
    public double addPrice;
    public long addTime;
}
