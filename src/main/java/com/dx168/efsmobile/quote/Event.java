package com.dx168.efsmobile.quote;

import com.baidao.data.customequote.CustomeQuote;

/**
 * 行情模块的 Otto 事件
 */
public class Event {

    public static class BrotherSayEvent {
        public String tag;
        public boolean show;

        public BrotherSayEvent(String tag, boolean show) {
            this.tag = tag;
            this.show = show;
        }
    }

    public static class PlateContentRefreshEvent {
    }

    /**
     * 自选变化: type 0 为用户加入/删除一只(checked 为加入), type 1 为整体刷新(如云端同步)
     */
    public static class CustomCategoriesChangeEvent {
        public int type;
        public CustomeQuote mCustomeQuote;
        public boolean checked;

        public CustomCategoriesChangeEvent(int type) {
            this.type = type;
        }

        public CustomCategoriesChangeEvent(CustomeQuote customeQuote, boolean checked) {
            this.type = 0;
            this.mCustomeQuote = customeQuote;
            this.checked = checked;
        }
    }

    public static class SearchEmptyEvent {
    }

    public static class SearchTabChangeEvent {
        public int index;

        public SearchTabChangeEvent(int index) {
            this.index = index;
        }
    }

    public static class SearchEvent {
        public String keywords;
        public int type;

        public SearchEvent(String keywords, int type) {
            this.keywords = keywords;
            this.type = type;
        }
    }

    public static class SearchResultEvent {
        public String stockName;
        public String stockCode;
        public String market;

        public SearchResultEvent(String stockName, String stockCode, String market) {
            this.stockName = stockName;
            this.stockCode = stockCode;
            this.market = market;
        }
    }

    public static class MiniHzRefreshEvent {
    }
}
