/*
 * Drives the start-page advert: an init action fetches start-page banners from the SEO info API
 * and reports the outcome to a listener, while a click action goes through the base class, which
 * calls back into handleAdDataLoaded and doBannerDefaultJump here. One listener object, set
 * through setCallBackListener, serves both paths. It is checked against each callback interface at
 * call time, so it may implement either interface, both or neither. The default jump opens a web
 * page, a mini-program or a scheme target, and asks the listener to close the page only after a
 * web page was started.
 */
package com.dx168.efsmobile.advert;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.baidao.data.banner.AdBanner;
import com.baidao.data.banner.AdBannerWrapper;
import com.dx168.efsmobile.chat.NavigateUtil;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.GlobalRequest;
import com.dx168.efsmobile.utils.Server;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.wechat.WechatHelper;
import com.belromex.library.provider.ApiFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StartUpAdvertProcess extends BaseAdvertProcess{
    /**
     * Receives the outcome of the banner query on the main thread.
     */
    public interface StartUpAdDataCallbackListener {
        void dataLoadSucc(AdBannerWrapper res);
        void dataLoadFailed();
    }

    public interface StartUpAdActionCallbackListener {
        void closeCurrentPage();
    }

    /**
     * Typed as Object so one field can hold either callback interface; each use does an instanceof
     * check, and a listener implementing neither interface gets no calls.
     */
    private Object startUpAdListener;

    @Override
    public void handleBannerAction(Context context) {
        Log.d("BaseAdvertProcess", "handleBannerAction startUp "+advertInfo.getActionType());
        // Action types other than init and click fall to default and do nothing.
        switch (advertInfo.getActionType()) {
            case ACTION_INIT:
                queryBannerData();
                break;
            case ACTION_CLICK:
                super.handleBannerAction(context);
                break;
            default:
                break;
        }
    }

    private void queryBannerData() {
        // The request runs on the io scheduler and results are observed on the main thread, so
        // listener callbacks may touch views; with no listener set the result is dropped.
        ApiFactory.getSEOInfoApi().queryBanners(Server.VARIANT.serverId, BannerType.Start_Page.getKey(), "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if(res.isSuccess()) {
                            if(startUpAdListener != null && startUpAdListener instanceof StartUpAdDataCallbackListener) {
                                ((StartUpAdDataCallbackListener)startUpAdListener).dataLoadSucc(res.data);
                            }
                    } else {
                        // A non-success response and a thrown error both end in dataLoadFailed, so
                        // the listener cannot tell them apart.
                        if(startUpAdListener != null && startUpAdListener instanceof StartUpAdDataCallbackListener)
                            ((StartUpAdDataCallbackListener)startUpAdListener).dataLoadFailed();
                    }
                }, e -> {
                    if(startUpAdListener != null && startUpAdListener instanceof StartUpAdDataCallbackListener)
                        ((StartUpAdDataCallbackListener)startUpAdListener).dataLoadFailed();
                });
    }

    @Override
    protected void handleAdDataLoaded(Context context, int actionType) {
        // Pay-feature ads always take the base pay flow whatever actionType is; otherwise only
        // actionType 1 jumps.
        if(isAdWithPayFeature()) {
            super.handleAdWithPayFeature(actionType, context);
        } else {
            switch (actionType) {
                case ACTION_CLICK:
                    doBannerDefaultJump(context);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void payResultQueryCallback(Context context, boolean paySuccess) {

    }

    @Override
    protected void payResultClickCallback(Context context, boolean hasPermission) {

    }

    @Override
    protected void doBannerDefaultJump(Context context) {
       // The page closes only when a web page was started; mini-program and scheme jumps leave it open.
       if(handleBMCJStartUpAdDefaultJump(context, advertInfo.getBannerData(), BannerType.Start_Page, advertInfo.getJumpIntent())) {
           // closeCurrentPage runs only when the listener implements
           // StartUpAdActionCallbackListener.
           if(startUpAdListener != null && startUpAdListener instanceof StartUpAdActionCallbackListener) {
               ((StartUpAdActionCallbackListener)startUpAdListener).closeCurrentPage();
           }
       }
    }

    @Override
    protected void doIsNormalUserAdvertClick(Context context) {
        // A null advertInfo passes null for both banner and type instead of failing here.
        NavigateUtil.handleBannerJump(context, advertInfo != null ? advertInfo.getBannerData() : null,
                advertInfo != null ? advertInfo.getBannerType() : null);
    }

    /**
     * The field is read when a response or a jump happens, so the listener must be set by then; a
     * later call replaces it.
     */
    public void setCallBackListener(Object listener) {
        this.startUpAdListener = listener;
    }

    /**
     * Branches are tried in order: web jumpUrl, then smallRoutineId, then scheme URL, then the
     * scene fallback. It returns true only from the web jumpUrl branch.
     */
    private boolean handleBMCJStartUpAdDefaultJump(Context context, AdBanner banner, @Nullable BannerType bannerType, Intent intent) {
        // With no banner only the scene fallback can run; if bannerType is also null nothing is
        // launched and false is returned.
        if(banner == null) {
            if(bannerType != null) {
                WechatHelper.getInstance().launchHZXGBMiniProgram(context, bannerType.getScene(), "");
            }
        } else {
            // Example: a non-scheme jumpUrl takes this branch even when smallRoutineId is set, but
            // a scheme jumpUrl with a non-empty smallRoutineId goes to the mini-program, not the
            // scheme branch.
            if(!TextUtils.isEmpty(banner.jumpUrl) && !UrlUtil.isSchemeUrl(banner.jumpUrl)) {
                // Runs on the application context before the URL is built.
                GlobalRequest.requestTt(context.getApplicationContext());
                String webViewUrl = UrlUtil.newUrlWithTokenAgentEnv(context, banner.jumpUrl);
                Intent buildIntent = NavigateUtil.buildIntent(context, webViewUrl, intent);
                // setFlags replaces any flags already on the built intent; NEW_TASK lets
                // startActivity work when context is not an Activity.
                buildIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(buildIntent);
                return true;
            } else if (!TextUtils.isEmpty(banner.smallRoutineId) ){
                WechatHelper.getInstance().launchMiniProgram(context, banner.smallRoutineId, banner.smallRoutineUrl, banner.seat);
            } else if(UrlUtil.isSchemeUrl(banner.jumpUrl)) {
                NavigateUtil.handleSchemeJump(context, banner.jumpUrl);
            } else {
                if(bannerType != null)
                    WechatHelper.getInstance().launchHZXGBMiniProgram(context, bannerType.getScene(), "");
            }
        }
        // Reached by every branch except the web one, including cases where nothing was launched.
        return false;
    }
}
