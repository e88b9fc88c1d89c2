package com.obnoria.weex.util;

public class WeexDebugUtil {

    /** Shows the reload button on Weex pages, so a page can be fetched anew from the server. */
    public static boolean isShowDebugBtns;
}
