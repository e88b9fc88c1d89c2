package com.dx168.efsmobile.home;

public class HomeEvent {
    /**
     * Asks the home lists to reload.
     */
    public static class NeedRefreshHomeEvent {
    }
}
