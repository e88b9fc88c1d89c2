package com.dx168.efsmobile.utils.tabnav;

/**
 * 保存一次待跳转的子 tab, 切换到底部 tab 时取走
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
