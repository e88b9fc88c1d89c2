package com.baidao.data;

/** A hot stock. */
public class BriefStockBean {
    public String stockType;
    public String stockCode;
    public String stockName;
}
