package com.dx168.efsmobile.utils.tabnav;

/**
 * 切换到底部 tab 时取走待跳转的子 tab; 应用中没有请求子 tab 的地方, 所以取到的总是 null
 */
public class TabNavHelper {
    private static final TabNavHelper INSTANCE = new TabNavHelper();
    private NavTab subTab;

    public static TabNavHelper getInstance() {
        return INSTANCE;
    }

    public NavTab pickSubTab() {
        NavTab tab = subTab;
        subTab = null;
        return tab;
    }
}
