package com.dx168.efsmobile.home.listener;

/**
 * Market change for a rank page: type 0 reloads now, any other type only keeps the market.
 */
public interface QuoteListener {
    void onHandle(int type, String marketCode);
}
