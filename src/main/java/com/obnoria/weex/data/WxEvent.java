package com.obnoria.weex.data;

/**
 * Bus events passed on to the shown Weex pages as global events.
 */
public class WxEvent {

    /** The tab of the shown page was tapped again: the page refreshes. */
    public static class TabRefreshClickEvent {
    }

    /** A native dialog over a Weex page was closed. */
    public static class NativeAlertClosedEvent {
    }
}
