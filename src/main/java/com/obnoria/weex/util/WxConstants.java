/*
 * Shared constants for loading Weex pages: bundle ids and a bundle URL, the bundle-URL parameter
 * keys, a list of render error codes, and the pages to preload.
 */
package com.obnoria.weex.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.weex.common.WXErrorCode;

public class WxConstants {

  /**
   * weex 包 ID
   */
  public static class BundleId {
    public static final String DISCOVER = "discover_page";
    public static final String NEWS = "news_page";
    public static final String OVERVIEW = "over_page";
    public static final String MINE = "mine_page";
    public static final String SQUARE = "square_page";
    public static final String TEACHER = "teacher_page";
    public static final String TOPIC_PK_LIST = "topiclist_page";
  }

  public static class BundleUrl {
    public static final String TEACHER = "https://oss-upload.example/common/weex/lzcj/jsbundle/2020/8/3/1596420364384204676.js";
  }

  /**
   * Holds the same string as TEST_BUNDLE_URL.
   */
  public static final String BUNDLE_URL = "http://t.cn?_wx_tpl=http://g.tbcdn.cn/weex/weex-tc/0.1.0/build/TC__Home.js";

  public static final String PARAM_BUNDLE_URL = "bundleUrl";

  public static final String TEST_BUNDLE_URL = "http://t.cn?_wx_tpl=http://g.tbcdn.cn/weex/weex-tc/0.1.0/build/TC__Home.js";

  /**
   * Error codes stored as strings: three literal values plus three read from WXErrorCode through
   * getErrorCode(). It is built with double-brace initialization, so it is an anonymous ArrayList
   * subclass whose contents can still be changed even though the reference is final.
   */
  public static final List<String> DEGRADE_ERROR_CODES = new ArrayList<String>() {
    {
      add("-9601");
      add("-9602");
      add("-9603");
      add(WXErrorCode.WX_RENDER_ERR_JS_CREATE_INSTANCE.getErrorCode());
      add(WXErrorCode.WX_RENDER_ERR_JS_CREATE_INSTANCE_CONTEXT.getErrorCode());
      add(WXErrorCode.WX_KEY_EXCEPTION_NO_BUNDLE_TYPE.getErrorCode());
    }
  };

  public static final String WEEX_SAMPLES_KEY = "?weex-samples";

  public static final String WEEX_TPL_KEY = "_wx_tpl";

  /**
   * Not final, so the array can be reassigned. It lists five of the seven BundleId pages, leaving
   * out TEACHER and TOPIC_PK_LIST.
   */
  public static String[] PRELOAD_PAGES = {
    BundleId.DISCOVER,
    BundleId.NEWS,
    BundleId.MINE,
    BundleId.OVERVIEW,
    BundleId.SQUARE
  };

}
