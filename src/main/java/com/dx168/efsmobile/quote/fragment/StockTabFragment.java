package com.dx168.efsmobile.quote.fragment;

/**
 * 自选与行情页(CustomAndQuoteActivity)中的"行情"页
 */
public class StockTabFragment extends QuoteNavigatorFrament {
}
