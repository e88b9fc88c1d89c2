package com.baidao.tools;

import android.app.Activity;

/** Exit needs a second back press within two seconds of the first. */
public class ExitController {
    private static final long EXIT_WINDOW = 2000L;
    private long lastRequest;

    public boolean requestExit(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastRequest <= EXIT_WINDOW) {
            return true;
        }
        lastRequest = now;
        ToastUtil.getInstance().showToast(activity.getString(com.dx168.efsmobile.R.string.baidao_press_again_exit));
        return false;
    }
}
