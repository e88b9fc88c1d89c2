package com.dx168.efsmobile.me;

/**
 * Bus events of the me pages.
 */
public class MeEvent {

    public static class LoginEvent {
        public boolean isLogin;

        public LoginEvent(boolean isLogin) {
            this.isLogin = isLogin;
        }
    }

    /**
     * Posted once permissions and the risk flag were reloaded after a login change.
     */
    public static class LoginChangeEvent {
        public boolean logined;

        public LoginChangeEvent(boolean logined) {
            this.logined = logined;
        }
    }

    public static class ClearCacheEvent {
    }

    public static class UnlockCodeEvent {
        public boolean success;

        public UnlockCodeEvent(boolean success) {
            this.success = success;
        }
    }
}
