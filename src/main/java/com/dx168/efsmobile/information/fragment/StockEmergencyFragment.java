package com.dx168.efsmobile.information.fragment;

/**
 * "个股紧急消息" card of the focus page: the latest urgent stock news.
 */
public class StockEmergencyFragment extends ArticleListFragment {
    public StockEmergencyFragment() {
        setArguments(args("stock_emergency", null, 3, "个股紧急消息"));
    }
}
