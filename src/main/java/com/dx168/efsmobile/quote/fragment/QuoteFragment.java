package com.dx168.efsmobile.quote.fragment;

/**
 * 底部"行情"tab
 */
public class QuoteFragment extends QuoteNavigatorFrament {
}
