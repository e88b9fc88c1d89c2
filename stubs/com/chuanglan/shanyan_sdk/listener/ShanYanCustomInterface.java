// Stand-in for the ShanYan one-key login SDK (not served): no carrier here, so every request answers with a failure code.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
