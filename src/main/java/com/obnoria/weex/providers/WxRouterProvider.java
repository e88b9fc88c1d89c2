/*
 * ARouter service contract that opens a page from a context, a route path and a map of extra
 * values.
 */
package com.obnoria.weex.providers;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface WxRouterProvider extends IProvider {
  void navigation(Context context, String path, Map<String, Object> extras);
}
