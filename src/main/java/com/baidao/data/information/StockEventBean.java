package com.baidao.data.information;

/** A 7x24 news flash about a stock. */
public class StockEventBean {
    public String id;
    public String title;
    public String content;
    public long time;
}
