package com.dx168.efsmobile.utils;

public class SensorHelper {
    // 当前底部 tab, 埋点 "from" 用
    public static String currentTab;
}
