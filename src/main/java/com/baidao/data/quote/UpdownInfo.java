package com.baidao.data.quote;

/** Market breadth: how many stocks are up, down and flat, and the latest limit-up stock. */
public class UpdownInfo {
    public int upNum;
    public int downNum;
    public int balNum;
    public int totalNum;
    public LimitBean latestUp;

    public static class LimitBean {
        public String exchCode;
        public String instCode;
        public String instName;
        /** change as a fraction, 0.1 = 10% */
        public double applies;
        /** latest price */
        public double price;
        /** price change */
        public double change;
        /** the value the stock is ranked by */
        public double value;
    }
}
