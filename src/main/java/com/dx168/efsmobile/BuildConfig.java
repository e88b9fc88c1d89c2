package com.dx168.efsmobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obnoria.finance";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "BMCJ";
  public static final int VERSION_CODE = 20000960;
  public static final String VERSION_NAME = "2.9.6";
  // Fields from product flavor: BMCJ
  public static final String APP_LABEL = "白马";
  public static final String SHANYAN_APP_ID = 
"YOUR_SHANYAN_APP_ID";
  public static final String SHANYAN_APP_KEY = "YOUR_SHANYAN_APP_KEY";
  public static final String WECHAT_DEFAULT_MINIID = "YOUR_WECHAT_MINI_PROGRAM_ID";
  public static final boolean SHOWTEST = false;

  // Fields from build type: release
  public static final String DEFAULT_CHANNEL = "BMCJ-Android,10864,3002099";
  public static final String GIT_COMMIT = "";
  public static final String BUILD_DATE = "2021-12-30 14:42:14";
  public static final String UMENG_KEY = "YOUR_UMENG_KEY";
  public static final String TINGYUN_KEY_DEBUG = "YOUR_TINGYUN_KEY_DEBUG";
  public static final String TINGYUN_KEY_RELEASE = "YOUR_TINGYUN_KEY_RELEASE";
  public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
  public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
  public static final String WEIXIN_SUBSCRIBE_TEMPLATEID = "YOUR_WEIXIN_SUBSCRIBE_TEMPLATE_ID";
  public static final int SERVER_ID = 132;
}
