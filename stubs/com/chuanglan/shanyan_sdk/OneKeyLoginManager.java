// Stand-in for the ShanYan one-key login SDK (not served): no carrier here, so every request answers with a failure code.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;

public class OneKeyLoginManager {
    private static final int NO_CARRIER = 1023;
    private static final String NO_CARRIER_MSG = "no carrier network for one-key login";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(NO_CARRIER, NO_CARRIER_MSG);
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(NO_CARRIER, NO_CARRIER_MSG);
    }

    /** No auth page is ever opened here, so there is none to close. */
    public void finishAuthActivity() {
    }
}
