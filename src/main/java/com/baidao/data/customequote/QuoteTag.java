package com.baidao.data.customequote;

/** A watchlist category; code "ALL" stands for every stock. */
public class QuoteTag {
    public Long TagID;
    public String TagName;
    public String TagCode;
}
