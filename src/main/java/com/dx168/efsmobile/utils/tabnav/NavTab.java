package com.dx168.efsmobile.utils.tabnav;

/**
 * 可直接跳转的底部 tab 及其子 tab
 */
public enum NavTab {
    MAIN_CUSTOM, MAIN_QUOTE, MAIN_HOME, MAIN_NEWS, MAIN_SQUARE, MAIN_ME,
    CUSTOM_SCENE, CUSTOM_CUSTOM
}
