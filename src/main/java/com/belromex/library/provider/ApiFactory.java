/*
 * Lazily builds and caches one Retrofit service proxy for each backend interface, each tied to a
 * ServerDomainType. Every getter checks its static field and, on first use, asks RetrofitFactory
 * for a Retrofit instance through either getRetrofitWithToken or getRetrofit, then calls create
 * with the interface class. Later calls return the cached proxy. clear() nulls a subset of the
 * fields so the next getter call rebuilds those proxies; the other fields are never reset by this
 * class. Locking differs per getter: some are synchronized on ApiFactory.class, two use
 * double-checked locking on volatile fields, and the rest take no lock.
 */
package com.belromex.library.provider;

import android.util.Log;

import com.belromex.library.provider.localConfig.LocalConfigApi;
import com.belromex.library.provider.serverConfig.ServerDomainType;
import com.belromex.library.provider.weex.WeexApi;

public class ApiFactory {

  /**
   * Each field holds the proxy its getter created and stays null until that getter first runs or
   * after clear() resets it.
   */
  private static QuoteBSPointApi quoteBSPointApi;
  private static volatile UploadALiYunApi uploadALiYunApi;
  private static volatile DragonTigerApi dragonTigerApi;
  private static HomeStarApi homeStarApi;
  private static HomeApi homeCardsApi;
  private static InfoApi infoApi;
  private static WarningApi warningApi;
  private static SEOInfo seoInfoApi;
  private static FeedbackApi feedbackApi;
  private static SearchApi searchApi;
  private static WxLoginApi wxLoginApi;
  /**
   * volatile so the double-checked lock in getQuoteInfoApi publishes a fully built proxy to
   * threads that read the field without taking the lock.
   */
  private static volatile QuoteInfoApi quoteInfoApi;
  private static CustomShareApi customShareApi;
  private static TOneApi tOneApi;
  private static AiApi aiApi;
  private static HomeColumnLiveApi homeColumnLiveApi;
  private static AiStockApi aiStockApi;
  private static QuotePkApi quotePkApi;
  private static WxDispatchApi wxDispatchApi;
  private static EasychatApi easychatApi;
  private static AnswerApi answerApi;
  private static MissionApi missionApi;
  private static StockCommonApi cnCommonApi;
  private static StockAiApi stockAiApi;
  private static YGJryApi ygJryApi;
  private static RiskDeviceApi riskDeviceApi;
  private static AppConfigApi appConfigApi;
  private static LocalConfigApi localConfigApi;
  private static SmsServerApi smsServerApi;
  private static UserCenterApi userCenterApi;

  private static InfoArticleApi infoArticleApi;
  private static FutureKlineApi futureKlineApi;
  private static FamousTeacherOptionalApi famousTeacherOptionalApi;
  private static WeexApi weexApi;
  private static NewQuoteApi newQuoteApi;
  /**
   * volatile for the same reason as quoteInfoApi: getQuoteQasApi reads it outside its lock.
   */
  private static volatile QuoteQasApi quoteQasApi;
  private static VideoLiveApi videoLiveApi;
  private static ValuedInfoApi valuedInfoApi;
  private static UserPermissionApi userPermissionApi;
  private static RiskTreeApi riskTreeApi;
  private static QuoteBaseApi quoteBaseApi;
  private static OpenApi mOpenApi;

  /**
   * No lock is held, so concurrent first calls can each build a proxy; whichever assignment runs
   * last is kept. The other getters without synchronized behave the same way.
   */
  public static HomeApi getHomeCardsApi() {
    if (homeCardsApi == null) {
      // Uses the token variant of RetrofitFactory for the HOME_CARDS domain; the field name
      // differs from the HomeApi type it holds.
      homeCardsApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.HOME_CARDS)
          .create(HomeApi.class);
    }
    return homeCardsApi;
  }

  public static HomeStarApi getHomeStarApi() {
    if (homeStarApi == null) {
      homeStarApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.HOME_STAR)
          .create(HomeStarApi.class);
    }
    return homeStarApi;
  }

  public static CustomShareApi getCustomShareApi() {
    if (customShareApi == null) {
      customShareApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.SHARES_PROJECT)
          .create(CustomShareApi.class);
    }
    return customShareApi;
  }

  /**
   * Unlike its unsynchronized neighbours, this one goes through getRetrofit rather than
   * getRetrofitWithToken.
   */
  public static FeedbackApi getFeedbackApi() {
    if (feedbackApi == null) {
      feedbackApi = RetrofitFactory
          .getRetrofit(ServerDomainType.FEEDBACK)
          .create(FeedbackApi.class);
    }
    return feedbackApi;
  }

  public static SearchApi getSearchApi() {
    if (searchApi == null) {
      searchApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.SEARCH)
          .create(SearchApi.class);
    }
    return searchApi;
  }

  public static TOneApi getTOneApi() {
    if (tOneApi == null) {
      tOneApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.TONE)
          .create(TOneApi.class);
    }
    return tOneApi;
  }

  public static AiApi getAiApi() {
    if (aiApi == null) {
      aiApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.AI)
          .create(AiApi.class);
    }
    return aiApi;
  }

  public static HomeColumnLiveApi getHomeColumnLiveApi() {
    if (homeColumnLiveApi == null) {
      homeColumnLiveApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.HOME_COLUMN_LIVE)
          .create(HomeColumnLiveApi.class);
    }
    return homeColumnLiveApi;
  }

  public static AiStockApi getAiStockApi() {
    if (aiStockApi == null) {
      aiStockApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.AI_STOCK)
          .create(AiStockApi.class);
    }
    return aiStockApi;
  }

  public static EasychatApi getEasychatApi() {
    if (easychatApi == null) {
      easychatApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.EASECHAT).create(EasychatApi.class);
    }
    return easychatApi;
  }

  /**
   * A static synchronized method locks ApiFactory.class, so concurrent first calls to any
   * synchronized getter run one at a time and only one proxy is built per field.
   */
  public static synchronized AnswerApi getAnswerApi() {
    if (answerApi == null) {
      answerApi = RetrofitFactory
          .getRetrofit(ServerDomainType.ANSWER).create(AnswerApi.class);
    }
    return answerApi;
  }

  public static synchronized MissionApi getMissionApi() {
    if (missionApi == null) {
      missionApi = RetrofitFactory
          .getRetrofit(ServerDomainType.MISSION).create(MissionApi.class);
    }
    return missionApi;
  }

  /**
   * Cached in cnCommonApi and built for CHART_BASE_QUOTE; clear() leaves this field alone, so the
   * first proxy stays for as long as the class is loaded.
   */
  public static StockCommonApi getStockCommonApi() {
    if (cnCommonApi == null) {
      cnCommonApi = RetrofitFactory
          .getRetrofit(ServerDomainType.CHART_BASE_QUOTE).create(StockCommonApi.class);
    }
    return cnCommonApi;
  }

  /**
   * Takes no lock. After it runs, the next call to each reset getter builds a fresh proxy from
   * whatever Retrofit instance RetrofitFactory returns at that time. Fields not listed here keep
   * their existing proxy: homeCardsApi, homeStarApi, customShareApi, feedbackApi, searchApi,
   * aiApi, homeColumnLiveApi, aiStockApi, answerApi, missionApi, cnCommonApi, valuedInfoApi,
   * appConfigApi, infoArticleApi, newQuoteApi, uploadALiYunApi, dragonTigerApi, quoteBSPointApi,
   * riskTreeApi and mOpenApi.
   */
  public static void clear() {
    wxLoginApi = null;
    ygJryApi = null;
    riskDeviceApi = null;
    localConfigApi = null;
    userCenterApi = null;
    smsServerApi = null;
    easychatApi = null;
    wxDispatchApi = null;
    quotePkApi = null;
    warningApi = null;
    stockAiApi = null;
    videoLiveApi = null;
    seoInfoApi = null;
    famousTeacherOptionalApi = null;
    infoApi = null;
    tOneApi = null;
    weexApi = null;
    quoteBaseApi = null;
    futureKlineApi = null;
    quoteQasApi = null;
    quoteInfoApi = null;
    userPermissionApi = null;
  }

  public static synchronized YGJryApi getYgJryApi() {
    if (ygJryApi == null) {
      ygJryApi = RetrofitFactory
          .getRetrofit(ServerDomainType.YGJRY)
          .create(YGJryApi.class);
    }
    return ygJryApi;
  }

  /**
   * The RiskDeviceApi proxy is built against the UPDATE domain.
   */
  public static synchronized RiskDeviceApi getRiskDeviceApi() {
    if (riskDeviceApi == null) {
      riskDeviceApi =
          RetrofitFactory.getRetrofit(ServerDomainType.UPDATE).create(RiskDeviceApi.class);
    }
    return riskDeviceApi;
  }

  /**
   * Built for VALUED_INFO, the same domain getQuoteInfoApi uses. clear() resets quoteInfoApi but
   * not this field.
   */
  public static ValuedInfoApi getValuedInfoApi() {
    if (valuedInfoApi == null) {
      valuedInfoApi = RetrofitFactory
          .getRetrofit(ServerDomainType.VALUED_INFO).create(ValuedInfoApi.class);
    }
    return valuedInfoApi;
  }

  public static synchronized LocalConfigApi getLocalConfigApi() {
    if (localConfigApi == null) {
      localConfigApi =
          RetrofitFactory.getRetrofit(ServerDomainType.CONFIG).create(LocalConfigApi.class);
    }
    return localConfigApi;
  }

  public static synchronized UserCenterApi getUserCenterApi() {
    if (userCenterApi == null) {
      // Logs only on the call that creates the proxy, not on cached returns.
      Log.d("ApiFactory", "-----------getUserCenterApi");
      userCenterApi = RetrofitFactory
          .getRetrofit(ServerDomainType.QH_USER_CENTER)
          .create(UserCenterApi.class);
    }
    return userCenterApi;
  }

  public static synchronized SmsServerApi getSmsServerApi() {
    if (smsServerApi == null) {
      Log.d("ApiFactory", "-----------getSmsServerApi");
      smsServerApi = RetrofitFactory
          .getRetrofit(ServerDomainType.GO_SMS_SERVER)
          .create(SmsServerApi.class);
    }
    return smsServerApi;
  }

  public static WxDispatchApi getWxDispatchApi() {
    if (wxDispatchApi == null) {
      wxDispatchApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.WX_DISPATCH).create(WxDispatchApi.class);
    }
    return wxDispatchApi;
  }

  public static QuotePkApi getQuotePkApi() {
    if (quotePkApi == null) {
      quotePkApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.QUOTE_PK).create(QuotePkApi.class);
    }
    return quotePkApi;
  }

  public static WarningApi getWarningApi() {
    if (warningApi == null) {
      warningApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.WARNING).create(WarningApi.class);
    }
    return warningApi;
  }

  /**
   * Synchronized, and also uses the token variant, which the other synchronized getters above do
   * not.
   */
  public static synchronized StockAiApi getStockAiApi() {
    if (stockAiApi == null) {
      stockAiApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.STOCK_AI).create(StockAiApi.class);
    }
    return stockAiApi;
  }

  public static synchronized FutureKlineApi getFutureKlineApi() {
    if (futureKlineApi == null) {
      futureKlineApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.FUTURE_KLINE).create(FutureKlineApi.class);
    }
    return futureKlineApi;
  }

  public static synchronized FamousTeacherOptionalApi getFamousTeacherOptionalApi() {
    if (famousTeacherOptionalApi == null) {
      famousTeacherOptionalApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.FAMOUS_TEACHER_OPTIONAL)
          .create(FamousTeacherOptionalApi.class);
    }
    return famousTeacherOptionalApi;
  }

  public static synchronized VideoLiveApi getVideoLiveApi() {
    if (videoLiveApi == null) {
      videoLiveApi = RetrofitFactory
          .getRetrofit(ServerDomainType.VIDEO_LIVE).create(VideoLiveApi.class);
    }
    return videoLiveApi;
  }

  public static synchronized InfoArticleApi getInfoArticleApi() {
    if (infoArticleApi == null) {
      infoArticleApi =
          RetrofitFactory.getRetrofit(ServerDomainType.INFO_ARTICLE).create(InfoArticleApi.class);
    }
    return infoArticleApi;
  }

  public static synchronized SEOInfo getSEOInfoApi() {
    if (seoInfoApi == null) {
      seoInfoApi = RetrofitFactory
          .getRetrofit(ServerDomainType.SEO_INFO).create(SEOInfo.class);
    }
    return seoInfoApi;
  }

  public static synchronized WxLoginApi getWxLoginApi() {
    if (wxLoginApi == null) {
      Log.d("ApiFactory", "-----------getWxLoginApi");
      wxLoginApi = RetrofitFactory
          .getRetrofit(ServerDomainType.WXLOGIN)
          .create(WxLoginApi.class);
    }
    return wxLoginApi;
  }

  public static synchronized InfoApi getInfoApi() {
    if (infoApi == null) {
      infoApi = RetrofitFactory.getRetrofit(ServerDomainType.INFORMATION)
          .create(InfoApi.class);
    }
    return infoApi;
  }

  public static synchronized WeexApi getWeexApi() {
    if (weexApi == null) {
      weexApi =
          RetrofitFactory.getRetrofit(ServerDomainType.WEEX).create(WeexApi.class);
    }
    return weexApi;
  }

  public static synchronized NewQuoteApi getNewQuoteApi() {
    if (newQuoteApi == null) {
      newQuoteApi =
          RetrofitFactory.getRetrofit(ServerDomainType.NEWQUOTE).create(NewQuoteApi.class);
    }
    return newQuoteApi;
  }

  public static synchronized QuoteBaseApi getQuoteBaseApi() {
    if (quoteBaseApi == null) {
      quoteBaseApi = RetrofitFactory
          .getRetrofit(ServerDomainType.QUOTE_BASE).create(QuoteBaseApi.class);
    }
    return quoteBaseApi;
  }

  /**
   * Double-checked locking. The unlocked outer check returns the cached proxy without contention.
   * The lock is on QuoteQasApi.class rather than ApiFactory.class, so it does not wait on the
   * synchronized getters. The inner re-check stops a second thread that passed the outer check
   * from building another proxy.
   */
  public static QuoteQasApi getQuoteQasApi() {
    if (quoteQasApi == null) {
      synchronized (QuoteQasApi.class) {
        if (quoteQasApi == null) {
          quoteQasApi = RetrofitFactory
              .getRetrofit(ServerDomainType.QUOTE_QAS).create(QuoteQasApi.class);
        }
      }
    }
    return quoteQasApi;
  }

  /**
   * Same double-checked pattern as getQuoteQasApi, locking QuoteInfoApi.class, but the proxy is
   * created from the VALUED_INFO Retrofit instance.
   */
  public static QuoteInfoApi getQuoteInfoApi() {
    if (quoteInfoApi == null) {
      synchronized (QuoteInfoApi.class) {
        if (quoteInfoApi == null) {
          quoteInfoApi = RetrofitFactory
              .getRetrofit(ServerDomainType.VALUED_INFO).create(QuoteInfoApi.class);
        }
      }
    }
    return quoteInfoApi;
  }

  public static synchronized UserPermissionApi getUserPermissionApi() {
    if (userPermissionApi == null) {
      userPermissionApi = RetrofitFactory
          .getRetrofit(ServerDomainType.USER_PERMISSION).create(UserPermissionApi.class);
    }
    return userPermissionApi;
  }

  /**
   * The method lock already serializes creation; the field is also volatile.
   */
  public static synchronized UploadALiYunApi getUploadALiYunApi() {
    if (uploadALiYunApi == null) {
      uploadALiYunApi = RetrofitFactory
          .getRetrofit(ServerDomainType.UPLOAD_ALIYUN).create(UploadALiYunApi.class);
    }
    return uploadALiYunApi;
  }

  public static synchronized DragonTigerApi getDragonTiggerApi() {
    if (dragonTigerApi == null) {
      dragonTigerApi = RetrofitFactory
          .getRetrofit(ServerDomainType.DRAGON_TIGER).create(DragonTigerApi.class);
    }
    return dragonTigerApi;
  }

  public static synchronized AppConfigApi getAppConfigApi() {
    if (appConfigApi == null) {
      appConfigApi = RetrofitFactory
          .getRetrofit(ServerDomainType.APP_CONFIG).create(AppConfigApi.class);
    }
    return appConfigApi;
  }

  /**
   * The method-level lock on ApiFactory.class already admits one caller at a time, so the inner
   * block on QuoteBSPointApi.class only re-checks the field under a second lock.
   */
  public static synchronized QuoteBSPointApi getQuoteBSPointApi() {
    if (quoteBSPointApi == null) {
      synchronized (QuoteBSPointApi.class) {
        if (quoteBSPointApi == null) {
          quoteBSPointApi = RetrofitFactory
              .getRetrofit(ServerDomainType.QUOTE_INDEX).create(QuoteBSPointApi.class);
        }
      }
    }
    return quoteBSPointApi;
  }

  /**
   * Synchronized getter using the token variant for RISK_TREE; clear() does not reset it.
   */
  public static synchronized RiskTreeApi getRiskTreeApi() {
    if (riskTreeApi == null) {
      riskTreeApi = RetrofitFactory
          .getRetrofitWithToken(ServerDomainType.RISK_TREE).create(RiskTreeApi.class);
    }
    return riskTreeApi;
  }

  /**
   * Unlocked, token-based, cached in mOpenApi and never reset by clear().
   */
  public static OpenApi getOpenApi() {
    if (mOpenApi == null) {
      mOpenApi = RetrofitFactory.getRetrofitWithToken(ServerDomainType.OPEN_API)
          .create(OpenApi.class);
    }
    return mOpenApi;
  }

}
