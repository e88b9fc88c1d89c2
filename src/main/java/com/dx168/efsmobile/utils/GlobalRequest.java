/*
 * Static, fire-and-forget network calls used across the app. Each builds an Rx request through
 * ApiFactory, usually subscribes on the io scheduler, and delivers the reply on the Android main
 * thread. Most calls report device identifiers (IMEI values, MAC, Android ID, IP) with the server
 * id, channel data and an AES-encrypted phone number, and discard the reply. Others cache what
 * comes back: banners go to DataCenter and the share card goes to ShareProxy.shareCardInfo. The
 * static mEnteredSplashAdPage and OAID are read by sendAppClientInfo. loadPermissionAndRiskQuery
 * joins two asynchronous loads through a shared counter.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidao.chart.permission.UserPermissionHelper;
import com.baidao.data.AESUtil;
import com.baidao.data.CommonResult;
import com.baidao.data.MediaCallbackRequestInfo;
import com.baidao.data.ShareCardInfo;
import com.baidao.data.SimpleResult;
import com.baidao.data.banner.AdBanner;
import com.baidao.tools.AppUtil;
import com.baidao.tools.BusProvider;
import com.baidao.tools.LifecycleCallBacks;
import com.baidao.tools.NetworkUtil;
import com.baidao.tools.TelephoneUtil;
import com.baidao.tools.UserHelper;
import com.dx168.efsmobile.BidConfig;
import com.dx168.efsmobile.application.DxApplication;
import com.dx168.efsmobile.me.MeEvent;
import com.dx168.efsmobile.share.ShareProxy;
import com.dx168.efsmobile.utils.risk.RiskDeviceHelper;
import com.igexin.sdk.PushManager;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 将一些全局性调用放到这里
 */

public class GlobalRequest {

    // 标记是否进入启动页
    public static boolean mEnteredSplashAdPage;
    /**
     * Copied into each client-info report by collectRequestInfo. Nothing here assigns it, so
     * reports carry "" until a caller sets it.
     */
    public static String OAID = "";

    /**
     * Fetches the banners for the given type and caches them in DataCenter. Failures pass through
     * RetryWithDelay(5, 5 * 1000) before the error branch runs.
     */
    public static void queryAdBanners(final BannerType type) {
        ApiFactory.getSEOInfoApi().queryBanners(Server.VARIANT.serverId, type.getKey(), "android")
                .retryWhen(new RetryWithDelay(5, 5 * 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    DataCenter.getInstance().saveAdBanners(type, result.data.ad);
                }, throwable -> {
                    // On final failure the previously cached list is saved back, or an empty list
                    // if there was none, so the stored value is not null after a failed attempt.
                    List<AdBanner> adBanners = DataCenter.getInstance().getAdBanners(type);
                    if (adBanners == null) {
                        adBanners = new ArrayList<>();
                    }
                    DataCenter.getInstance().saveAdBanners(type, adBanners);
                });
    }

    /**
     * Reports hashed device ids, app identity, channel id, sid, reffer and the encrypted phone.
     * Every callback of the observer is empty, so the result and any error are dropped.
     */
    public static void requestTt(Context context) {
        String imei1 = TelephoneUtil.getIMEI(context, 0);
        String imei2 = TelephoneUtil.getIMEI(context, 1);
        String deviceId = TelephoneUtil._getDeviceId(context);
        // Collects the MD5 of each non-empty identifier, comma-joined. For example, if only imei1
        // and deviceId are present the result is "md5(imei1),md5(deviceId)", and if all three are
        // empty it is "".
        StringBuffer imeis = new StringBuffer();
        String[] items = new String[]{imei1, imei2, deviceId};
        for (String item : items) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            imeis.append(",").append(MD5Util.getMD5Str(item));
        }
        // Each hash was prefixed with ",". This removes the leading comma, and the length check
        // skips the delete when nothing was appended.
        if (imeis.length() > 0) {
            imeis.deleteCharAt(0);
        }

        // Encrypted only when present. An empty or null phone is sent unchanged.
        String phoneAes = UserHelper.getInstance().getUserInfo().getPhone();
        if (!TextUtils.isEmpty(phoneAes)) {
            phoneAes = AESUtil.encrypt(phoneAes);
        }
        // The first argument is the default IMEI in plain form, while the second is the hashed
        // list. sid and reffer become strings by concatenation, so a null becomes "null".
        ApiFactory.getHomeStarApi().ttCallback(TelephoneUtil.getIMEI(context), imeis.toString(), TelephoneUtil.getMacAddress(context),
                TelephoneUtil.getAndroidId(context), Server.VARIANT.serverId, AppUtil.getAppName(context),
                AppUtil.getAppApplicationId(context), Channel.getInstance(context).channelId,
                Channel.getInstance(context).sid + "", Channel.getInstance(context).reffer + "", phoneAes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SimpleResult result) {
                    }
                });
    }

    /**
     * Sends the given unionid and openid with the current username. It returns the Subscription so
     * the caller can cancel it; the result and any error are ignored.
     */
    public static Subscription wechatSubscribeApi(Context context, String unionid, String openid) {
        return ApiFactory.getInfoArticleApi()
                .subscribePush(unionid, "YOUR_APP_ID", "YOUR_APP_SECRET", openid, UserHelper.getInstance(context).getUserInfo().getUsername())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reslt -> {
                }, throwable -> {
                });
    }

    /**
     * Builds the same hashed identifier list and encrypted phone as requestTt. It sends the device
     * IP in place of sid and reffer, and returns the Subscription.
     */
    public static Subscription jumpMiniCallBack(Context context) {
        String imei1 = TelephoneUtil.getIMEI(context, 0);
        String imei2 = TelephoneUtil.getIMEI(context, 1);
        String deviceId = TelephoneUtil._getDeviceId(context);
        StringBuffer imeis = new StringBuffer();
        String[] items = new String[]{imei1, imei2, deviceId};
        for (String item : items) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            imeis.append(",").append(MD5Util.getMD5Str(item));
        }
        if (imeis.length() > 0) {
            imeis.deleteCharAt(0);
        }

        String phoneAes = UserHelper.getInstance().getUserInfo().getPhone();
        if (!TextUtils.isEmpty(phoneAes)) {
            phoneAes = AESUtil.encrypt(phoneAes);
        }
        return ApiFactory.getHomeStarApi()
                .jumpMiniCallBack(TelephoneUtil.getIMEI(context),
                        imeis.toString(),
                        TelephoneUtil.getMacAddress(context),
                        TelephoneUtil.getAndroidId(context),
                        Server.VARIANT.serverId,
                        AppUtil.getAppName(context),
                        AppUtil.getAppApplicationId(context),
                        Channel.getInstance(context).channelId,
                        NetworkUtil.getIp(context),
                        phoneAes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reslt -> {
                }, throwable -> {
                });
    }

    /**
     * Loads the share card for the given type into the static ShareProxy.shareCardInfo.
     */
    public static void queryShareCardInfo(int shareCardType) {
        ApiFactory.getSEOInfoApi().getShareCardInfo(shareCardType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResult<ShareCardInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommonResult<ShareCardInfo> shareCardInfoCommonResult) {
                        // The stored card is replaced only by a successful, non-null result.
                        // Errors and empty replies leave the previous card in place.
                        if (shareCardInfoCommonResult != null && shareCardInfoCommonResult.isSuccess()
                                && shareCardInfoCommonResult.data != null) {
                            ShareProxy.shareCardInfo = shareCardInfoCommonResult.data;
                        }
                    }
                });
    }

    /**
     * Posts the full client info. When the server accepts it and the splash flag is set, the flag
     * is cleared first and the start-page event is sent. A later success therefore won't resend
     * the event until the flag is set again.
     */
    public static void sendAppClientInfo(Context context) {
        MediaCallbackRequestInfo mediaCallbackRequestInfo = collectRequestInfo(context);

        ApiFactory.getOpenApi().sendAppClientInfo(mediaCallbackRequestInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess() && mEnteredSplashAdPage) {
                        mEnteredSplashAdPage = false;
                        GlobalRequest.sendEnterStartPageEvent(context);
                    }
                }, throwable -> {
                });
    }

    /**
     * Gathers static state, device identifiers, referer and sid helpers, the push client id and
     * the encrypted phone into one request object.
     */
    private static MediaCallbackRequestInfo collectRequestInfo(Context context) {
        // The "" + prefix turns a null referer into the text "null"; the bid step checks the
        // referer itself.
        String reffer = "" + Util.getReferer(context);
        MediaCallbackRequestInfo mediaCallbackRequestInfo = new MediaCallbackRequestInfo();
        mediaCallbackRequestInfo.oaid = OAID;
        mediaCallbackRequestInfo.os = "android";
        mediaCallbackRequestInfo.reffer = reffer;
        mediaCallbackRequestInfo.model = TelephoneUtil.getSystemModel();

        mediaCallbackRequestInfo.imei = TelephoneUtil.getIMEI(context);
        // ysUserId carries the same IMEI as imei. sendEnterStartPageEvent fills it the same way.
        mediaCallbackRequestInfo.ysUserId = TelephoneUtil.getIMEI(context);

        // As with reffer, a null sid becomes the text "null".
        mediaCallbackRequestInfo.sid = "" + Util.getSid(context);

        mediaCallbackRequestInfo.mac = TelephoneUtil.getMacAddress(context);
        mediaCallbackRequestInfo.appId = AppUtil.getAppApplicationId(context);
        mediaCallbackRequestInfo.androidId = TelephoneUtil.getAndroidId(context);
        mediaCallbackRequestInfo.serverId = "" + Server.VARIANT.serverId;

        // Uses the application context for the IP lookup, not the passed context.
        mediaCallbackRequestInfo.ip = NetworkUtil.getIp(DxApplication.getApplication());
        mediaCallbackRequestInfo.deviceToken = PushManager.getInstance().getClientid(context);
        mediaCallbackRequestInfo.phone = AESUtil.encrypt(UserHelper.getInstance().getUserInfo().getPhone());
        // With no referer, the default bid from BidConfig is used. Otherwise the bid is looked up
        // by the string form of the referer.
        mediaCallbackRequestInfo.bid = TextUtils.isEmpty(Util.getReferer(context)) ? BidConfig.getBid() : AppConfigHelper.getInstance().getBidByReffer(reffer);
        return mediaCallbackRequestInfo;
    }


    /**
     * Sends only serverId and the IMEI as ysUserId. The reply is ignored.
     */
    public static void sendEnterStartPageEvent(Context context) {
        MediaCallbackRequestInfo mediaCallbackRequestInfo = new MediaCallbackRequestInfo();
        mediaCallbackRequestInfo.serverId = "" + Server.VARIANT.serverId;
        mediaCallbackRequestInfo.ysUserId = TelephoneUtil.getIMEI(context);
        ApiFactory.getOpenApi().sendEnterStartPageEvent(mediaCallbackRequestInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                }, throwable -> {
                });
    }

    /**
     * Receives the joined outcome of loadPermissionAndRiskQuery. As called in this class, success
     * is always true.
     */
    public interface LoadPermissionAndRiskQueryCallback {
        void result(boolean success);
    }

    /**
     * Starts the risk query and the permission load together. Each completion increments the
     * shared AtomicInteger and then tries to finish, in either order. The per-request success
     * flags (querySuccess, loadSuccess) are not used.
     */
    public static void loadPermissionAndRiskQuery(boolean logined, LoadPermissionAndRiskQueryCallback callback) {
        AtomicInteger requestCount = new AtomicInteger(0);

        RiskDeviceHelper.getInstance().queryIsRisk(querySuccess -> {
            requestCount.incrementAndGet();
            sendLoginChangeEvent(requestCount, logined, callback);
        });

        UserPermissionHelper.loadUserPermission(LifecycleCallBacks.getInstance().getApplication(), loadSuccess -> {
            requestCount.incrementAndGet();
            sendLoginChangeEvent(requestCount, logined, callback);
        });
    }

    // Posts the login change only once both the risk query and the permission load have finished
    private static void sendLoginChangeEvent(AtomicInteger requestCount, boolean logined, LoadPermissionAndRiskQueryCallback callback) {
        if (requestCount.get() != 2) {
            return;
        }
        if (callback != null) {
            // Reports true whether or not either load succeeded, because neither flag reaches this
            // method.
            callback.result(true);
        }
        // The event is posted whether or not a callback was given.
        BusProvider.getInstance().post(new MeEvent.LoginChangeEvent(logined));
    }

}
