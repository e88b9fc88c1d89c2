/*
 * ARouter provider contract, found under PATH, that gives Weex code the current user: a
 * synchronous UserInfo getter, updates from a string map, login-status listeners, and
 * JSCallback-based fetches of optional stocks and risk info.
 */
package com.obnoria.weex.providers;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidao.data.CTXSUserInfo;
import com.baidao.data.qh.UserInfo;

import java.util.Map;

import org.apache.weex.bridge.JSCallback;

public interface UserInfoProvider extends IProvider {

  /**
   * Route key for this provider; the implementation must be registered under the same string.
   */
  String PATH = "/yskj/weex/userinfo";

  UserInfo getUserInfo();

  void updateUserInfo(Map<String, String> map);

  void addLoginStatusCallback(LoginStatusCallback callback);

  void fetchOptionalStock(JSCallback callback);

  void getRiskUserInfo(JSCallback callback);

  interface LoginStatusCallback {
    void onLoginStatusChange(boolean isLogin);
  }

  void getCtxsUserInfo(CtxsUserInfoCallback callback);

  interface CtxsUserInfoCallback {
    void invoke(CTXSUserInfo ctxsUserInfo);
  }

  void fetchOptionalStockDicStr(JSCallback callback);

}
