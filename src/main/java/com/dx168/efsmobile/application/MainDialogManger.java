package com.dx168.efsmobile.application;

import java.util.PriorityQueue;

/**
 * Queue of the main screen's dialogs: after fire() they show one at a time, lowest priority
 * number first. A dialog's dismiss calls showNext(priority) to let the next one show.
 */
public class MainDialogManger {
    private static MainDialogManger instance;
    private final PriorityQueue<DialogInfo> queue = new PriorityQueue<>(8, (a, b) -> a.priority - b.priority);
    private DialogInfo showing;
    private boolean fired;

    public static synchronized MainDialogManger getInstance() {
        if (instance == null) {
            instance = new MainDialogManger();
        }
        return instance;
    }

    public void putDialog(DialogInfo info) {
        queue.add(info);
        if (fired) {
            showFromQueue();
        }
    }

    public void fire() {
        fired = true;
        showFromQueue();
    }

    public void showNext(int priority) {
        if (showing != null && showing.priority == priority) {
            showing = null;
        }
        if (fired) {
            showFromQueue();
        }
    }

    // show() returning false means the dialog had nothing to show, so the next one is tried.
    private void showFromQueue() {
        while (showing == null && !queue.isEmpty()) {
            DialogInfo info = queue.poll();
            if (info.dialog.show()) {
                showing = info;
            }
        }
    }

    public interface ShowDialog {
        boolean show();
    }

    public static class DialogInfo {
        final int priority;
        final ShowDialog dialog;

        public DialogInfo(int priority, ShowDialog dialog) {
            this.priority = priority;
            this.dialog = dialog;
        }
    }
}
