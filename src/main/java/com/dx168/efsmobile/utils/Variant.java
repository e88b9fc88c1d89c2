/*
 * Enumerates build flavors, each holding its flavor name. get() scans the values for the name
 * "BMCJ" and therefore returns BMCJ; its null return is reached only when nothing matches.
 */
package com.dx168.efsmobile.utils;

import android.text.TextUtils;

public enum Variant {
    @Deprecated HZCJ("HZCJ"),
    @Deprecated HZGP("HZGP"),
    LZCJ("LZCJ"),
    BMCJ("BMCJ");

    private String flavorName;

    Variant(String flavorName){
        this.flavorName = flavorName;
    }

    public static Variant get(){
        for (Variant variant : Variant.values()) {
            if(TextUtils.equals(variant.flavorName, "BMCJ")){
                return variant;
            }
        }
        return null;
    }

    public static boolean needHideBottomTab(){
        return HZGP.flavorName.equals("BMCJ");
    }

}
