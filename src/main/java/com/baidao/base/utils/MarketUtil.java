package com.baidao.base.utils;

public class MarketUtil {

    /**
     * True for an individual A share (sh 60/68, sz 00/30, bj 4/8 codes); false for indexes,
     * funds, bonds and plates. The code may carry its market prefix (sh600000).
     */
    public static boolean isCommonStock(String market, String stockCode) {
        if (stockCode == null) {
            return false;
        }
        stockCode = stockCode.replaceFirst("^[a-zA-Z]+", "");
        if ("sh".equalsIgnoreCase(market)) {
            return stockCode.startsWith("60") || stockCode.startsWith("68");
        }
        if ("sz".equalsIgnoreCase(market)) {
            return stockCode.startsWith("00") || stockCode.startsWith("30");
        }
        if ("bj".equalsIgnoreCase(market)) {
            return stockCode.startsWith("4") || stockCode.startsWith("8");
        }
        return false;
    }
}
