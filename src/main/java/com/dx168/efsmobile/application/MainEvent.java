package com.dx168.efsmobile.application;

public class MainEvent {

    /**
     * Asks the main screen to select a tab; args is handed to the tab's page.
     */
    public static class NavigateEvent {
        public MainActivity.NavigateType type;
        public Object args;

        public NavigateEvent(MainActivity.NavigateType type, Object args) {
            this.type = type;
            this.args = args;
        }
    }
}
