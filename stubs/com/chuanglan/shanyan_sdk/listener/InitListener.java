// Stand-in for the ShanYan one-key login SDK (not served): no carrier here, so every request answers with a failure code.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
