package com.baidao.notification;

import android.content.Context;

/** One way of presenting an incoming push message. */
public abstract class NotificationHandler {

    /** Lets a handler present a message of the given type (true) or vetoes it (false). */
    public interface HandleChecker {
        boolean check(NotificationHandler handler, int messageType);
    }

    /** Whether this handler fits the app's current state. */
    protected abstract boolean canHandle(Context context, NotificationMessage message);

    protected abstract void handle(Context context, NotificationMessage message);
}
