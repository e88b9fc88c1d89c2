package com.dx168.efsmobile;

import com.dx168.efsmobile.utils.Variant;

public class BidConfig {

    /**
     * Returns the bid for the current Variant, or null when no variant is set or the variant has
     * no entry.
     */
    public static String getBid(){

        Variant variant = Variant.get();
        if(variant == null){
            return null;
        }

        switch (variant){
            case LZCJ:
                return BidHolder.BID_lZCJ;
            case BMCJ:
                return BidHolder.BID_BMCJ;
            default:
                return null;
        }
    }

    private static class BidHolder{

        public static final String BID_lZCJ = "3511436";
        public static final String BID_BMCJ = "3511462";
    }

}
