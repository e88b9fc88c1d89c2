/*
 * ARouter provider contract, registered under PATH, through which Weex pages reach native
 * features: recording and playback, quote tokens, stock status subscriptions, content lists,
 * sign-in state and app info. Most results come back through Weex JSCallback objects or the typed
 * callback interfaces declared here; dataAppInfo and dataQuoteToken return their values directly.
 */
package com.obnoria.weex.providers;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidao.data.information.StockEventBean;
import com.obnoria.weex.callback.BannerCallback;
import com.obnoria.weex.callback.StockSchoolCallback;
import com.obnoria.weex.callback.TeacherAnalysisCallback;

import java.util.List;
import java.util.Map;

import org.apache.weex.bridge.JSCallback;

public interface ApiProvider extends IProvider {

  /**
   * Route path the implementation is registered and looked up under, so both sides must use this
   * exact string.
   */
  String PATH = "/yskj/weex/request";

  void startRecord();

  void stopRecord();

  Map<String, Object> dataAppInfo();

  void nativeAlertVisibilityChanged(boolean visible);

  void subscribeStockStatus(String stock, final JSCallback callback);

  void fetchQuoteToken(JSCallback callback);

  String dataQuoteToken();

  void getTeacherAnalysis(TeacherAnalysisCallback callback);

  void getStockSchool(StockSchoolCallback callback);

  void getBannerMine(BannerCallback callback);

  void getListenBook(BannerCallback callback);

  void fetchStockCustom(final Context context, Boolean mode, final JSCallback callback);

  void getVideoList();

  void get7x24(Map<String,Object> stock,News7x24Callback callback);

  void getNewsSuggest(Map<String,Object> stock,NewsSuggestCallback callback);

  void getSignInState(SignStatusChangeCallback callback);

  void getAppInfo(JSCallback callback);

  void getCommonParams(JSCallback callback);

  /**
   * Delivers the StockEventBean list that get7x24 produces.
   */
  interface News7x24Callback{
    void invoke(List<StockEventBean> stockEventBeans);
  }

  /**
   * Delivers the map result of getNewsSuggest.
   */
  interface NewsSuggestCallback{
    void invoke(Map<String,Object> stockEventBeans);
  }

  interface VideoListCallback{
    void invoke();
  }

  /**
   * Carries the sign-in flag reported by getSignInState.
   */
  interface SignStatusChangeCallback {
    void invoke(boolean signed);
  }

  void play(JSCallback callback);

  void pause();

  void recordPermissions(JSCallback callback);

  void recordUpload(JSCallback callback);

}
