package com.baidao.chart.permission;

/** Bus events of the user permissions. */
public class Event {

    /** A permission load has finished, successfully or not. */
    public static class PermissionLoadCompleteEvent {
    }

    /** The stored permissions have changed. */
    public static class PermissionChangeEvent {
    }
}
