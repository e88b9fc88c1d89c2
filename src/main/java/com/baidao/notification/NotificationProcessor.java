/*
 * Singleton dispatcher for push messages. Handlers are tried in a fixed order, ForegroundHandler
 * and then CommonHandler. Each handler must both fit the app's state and pass every registered
 * HandleChecker. Only the first such handler gets the message; if none qualifies, it is dropped.
 */
package com.baidao.notification;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands an incoming push message to the first handler (in-app, then system bar) that fits the
 * app's state and that every registered checker lets through.
 */
public class NotificationProcessor {
    private static final NotificationProcessor INSTANCE = new NotificationProcessor();
    private final List<NotificationHandler> handlers = Arrays.asList(new ForegroundHandler(), new CommonHandler());
    /**
     * Copy-on-write, so adding or removing a checker during process does not throw: the loop
     * iterates over a snapshot.
     */
    private final List<NotificationHandler.HandleChecker> checkers = new CopyOnWriteArrayList<>();

    public static NotificationProcessor getInstance() {
        return INSTANCE;
    }

    public void addHandleChecker(NotificationHandler.HandleChecker checker) {
        checkers.add(checker);
    }

    public void removeHandleChecker(NotificationHandler.HandleChecker checker) {
        checkers.remove(checker);
    }

    /**
     * Example: the app is in the background, so ForegroundHandler.canHandle is false and
     * CommonHandler posts to the bar. If the app is in the foreground but a checker rejects
     * ForegroundHandler for this type, the message likewise falls through to the bar.
     */
    public void process(Context context, NotificationMessage message) {
        for (NotificationHandler handler : handlers) {
            if (handler.canHandle(context, message) && isAllowed(handler, message.type)) {
                handler.handle(context, message);
                return;
            }
        }
    }

    /**
     * With no checkers registered this returns true. Otherwise the first checker returning false
     * vetoes the handler.
     */
    private boolean isAllowed(NotificationHandler handler, int messageType) {
        for (NotificationHandler.HandleChecker checker : checkers) {
            if (!checker.check(handler, messageType)) {
                return false;
            }
        }
        return true;
    }
}
