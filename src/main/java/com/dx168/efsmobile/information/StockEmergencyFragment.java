package com.dx168.efsmobile.information;

import android.support.v4.app.Fragment;

import com.dx168.efsmobile.information.fragment.ArticleListFragment;

/**
 * "7x24" urgent stock news, paged; a stock id limits it to one stock (-1: all stocks).
 */
public class StockEmergencyFragment extends ArticleListFragment {
    public static Fragment newInstance(int stockId) {
        StockEmergencyFragment fragment = new StockEmergencyFragment();
        fragment.setArguments(args("stock_emergency", stockId < 0 ? null : String.valueOf(stockId), 0, null));
        return fragment;
    }
}
