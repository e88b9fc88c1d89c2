package com.dx168.efsmobile.advert;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.baidao.chart.permission.UserPermissionHelper;
import com.baidao.data.banner.AdBanner;
import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.UserHelper;
import com.baidao.tools.verify.VerifyInterceptor;
import com.dx168.efsmobile.application.DxApplication;
import com.dx168.efsmobile.chat.NavigateUtil;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.DataCenter;
import com.dx168.efsmobile.utils.validator.LoginValidator;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.wechat.WechatHelper;

import java.util.List;

/**
 * Template for handling one advert's load and click, with hooks for subclasses. setAdvertInfo must
 * be called before handleBannerAction, because most methods use advertInfo without a null check.
 */
public abstract class BaseAdvertProcess {

    //banner交互（行为）
    public static final int ACTION_INIT = 0;
    public static final int ACTION_CLICK = 1;
    private static final String TAG = "BaseAdvertProcess";
    protected DataCenter.BannerCallBack bannerDataCallback;
    protected BaseAdvertProcess.AdBaseCallbackListener callbackListener;
    protected AdvertInfo advertInfo;

    // region 广告总体逻辑

    //处理广告数据后的行为
    public void handleBannerAction(Context context) {

        // With banner data already present, the action runs at once. Otherwise it runs after
        // DataCenter delivers banners for advertInfo's BannerType.
        if (advertInfo.getBannerData() != null) {

            handleAdDataLoaded(context,advertInfo.getActionType());
        } else {


            bannerDataCallback = new DataCenter.BannerCallBack() {

                @Override
                public BannerType getType() {
                    return advertInfo == null ? null : advertInfo.getBannerType();
                }

                @Override
                public void call(List<AdBanner> banners) {
                    // Unregisters first, so this callback handles a single delivery only.
                    DataCenter.getInstance().removeBannerCallback(this);

                    if (advertInfo == null) return;
                    Log.d(TAG, "handleBannerAction call: " + advertInfo.getBannerType().getKey() + " banners: " + banners);
                    advertInfo.setBannerDatas(banners);
                    // Sets bannerData even for a null or empty list, so later checks see null
                    // rather than a stale banner. setBannerDatas alone would keep the old one.
                    advertInfo.setBannerData((banners !=null && banners.size()>0) ? banners.get(0):null);

                    // The listener gets the raw list before any visibility or jump logic runs.
                    bannerDataCallBack(banners);

                    handleAdDataLoaded(context,advertInfo.getActionType());
                }
            };
            //注册banner数据回调
            DataCenter.getInstance().addBannerCallback(bannerDataCallback);
        }
    }

    protected void bannerDataCallBack(List<AdBanner> banners){
        if (callbackListener == null) return;
        callbackListener.adBannerDataLoaded(banners);
    }

    //处理广告加载过后的广告逻辑
    protected void handleAdDataLoaded(Context context,int actionType) {
        Log.d(TAG, "handleAdDataLoaded actionType: " + actionType + " bannerType:" + advertInfo.getBannerType().getKey());

        // Subclass hook. Returning true skips all further handling of this action.
        if (AdBannerNullDataReturn(actionType)) {
            Log.d(TAG, "handleAdDataLoaded null return:  bannerType:" + advertInfo.getBannerType().getKey());
            return;
        }

        // Order matters: pay adverts take precedence over peer filtering, and peer filtering over
        // the general path.
        if (isAdWithPayFeature()) {
            handleAdWithPayFeature(actionType,context);
        }else if(advertInfo.isNeedFilterPeer()){
            Log.d(TAG, "handleAdDataLoaded peer logic:  bannerType:" + advertInfo.getBannerType().getKey());
            handlePeerLogic(actionType, context);
        }else{
            Log.d(TAG, "handleAdDataLoaded general logic:  bannerType:" + advertInfo.getBannerType().getKey());
            //普通的广告
            handleGeneralAdvert(actionType,context);
        }

    }

    // endregion

    // region 是否同业的逻辑

    //处理过滤同业的逻辑
    protected void handlePeerLogic(int actionType,Context context) {

        // Defaults to false, so a user with no stored flag takes the non-peer path.
        boolean isPeer = SharedPreferenceUtil.getBoolean(DxApplication.getApplication(), "sp_key_risk", false);
        Log.d(TAG, "handlePeerLogic isPeer: " + isPeer + " bannerType:" + advertInfo.getBannerType().getKey());
        if (isPeer) {
            doIsPeerUserLogic(actionType,context);
        } else {
            //非同业（投资者），需结合login 与 权限过滤的逻辑
            doIsNormalUserLogic(actionType,context);
        }
    }

    //同业的逻辑
    protected  void doIsPeerUserLogic(int actionType, Context context){
    }

    //非同业的逻辑
    protected void doIsNormalUserLogic(int actionType, Context context) {
        Log.d(TAG, "doIsNormalUserLogic actionType: " +  actionType + " bannerType:" + advertInfo.getBannerType().getKey());
        switch (actionType) {
            case ACTION_INIT:
                //广告初始化（广告加载）
                doIsNormalUserAdvertInit(context);
                break;

            case ACTION_CLICK:
                //广告点击
                doIsNormalUserAdvertClick(context);

                break;
            default:
                return;
        }

    }

    //是否为带计费功能的广告
    protected boolean isAdWithPayFeature(){
        // True only when a pay query is requested and the banner has a non-empty jumpUrl.
        return  advertInfo.isNeedPayQuery() && advertInfo.getBannerData() != null && !TextUtils.isEmpty(advertInfo.getBannerData().jumpUrl);
    }
    //处理带计费功能的广告
    protected void handleAdWithPayFeature(int actionType,Context context){

        // Only logged-out users are handled here: the advert is shown on init and login is
        // prompted on click. Logged-in users get no action.
        boolean isLogin = UserHelper.getInstance().isLogin();
        switch (actionType) {
            case ACTION_INIT:
                if (!isLogin) {
                    handleNotLoggedInLogic();
                }
              break;
            case ACTION_CLICK:
                if (!UserHelper.getInstance().isLogin()) {
                    doLogin(context);
                }
                break;
        }
    }


    //普通的广告逻辑
    protected void handleGeneralAdvert(int actionType,Context context){
        switch (actionType) {
            case ACTION_INIT:
                //广告初始化（广告加载）
                handleGeneralAdInitAction(context);
                break;

            case ACTION_CLICK:
                //广告点击
                handleGeneralAdClickAction(context);
                break;
            default:
                return;
        }
    }

    // endregion

    // region 未登录的逻辑

    //对未登录用户的处理
    protected void handleNotLoggedInLogic() {
        Log.d(TAG, "handleNotLoggedInLogic  " );
        if (callbackListener == null) return;
        callbackListener.changeAdvertVisibility(true);
    }

    // endregion

    // region 普通广告UI显隐点击逻辑

    //普通广告初始化
    protected void handleGeneralAdInitAction(Context context) {
        if (!UserHelper.getInstance().isLogin()) {
            handleNotLoggedInLogic();
            return;
        }
        // Needs callbackListener to be set. The advert is visible only when banner data exists.
        callbackListener.changeAdvertVisibility(advertInfo.getBannerData() !=null);
    }

    //普通广告点击行为
    protected void handleGeneralAdClickAction(Context context) {
        doBannerDefaultJump(context);
    }


    //banner普通跳转到webview或小程序的逻辑
    protected void doBannerDefaultJump(Context context) {

        AdBanner bannerData  = advertInfo.getBannerData();
        if(context == null)return;

        // With no banner, this falls back to the mini program for the banner type's scene. With no
        // type, nothing happens.
        if (bannerData == null) {
            if (advertInfo.getBannerType() !=null){
                WechatHelper.getInstance().launchHZXGBMiniProgram(context, advertInfo.getBannerType().getScene(), "");
            }
            return;
        }

        // Precedence: external browser, then mini program, then scheme route, then WebView with
        // the URL from newUrlWithTokenAgentEnv.
        if (bannerData.isJumpOut()) {
            Uri content_url = Uri.parse(bannerData.jumpUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
            // NEW_TASK lets startActivity work when context is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }  else if (!TextUtils.isEmpty(bannerData.smallRoutineId)) {
            WechatHelper.getInstance().launchMiniProgram(context, bannerData.smallRoutineId, bannerData.smallRoutineUrl, bannerData.seat);
        } else if (UrlUtil.isSchemeUrl(bannerData.jumpUrl)){
            NavigateUtil.handleSchemeJump(context, bannerData.jumpUrl);
        }else {
            Intent intent = WebViewActivity.buildIntent(context, UrlUtil.newUrlWithTokenAgentEnv(context, bannerData.jumpUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    // endregion

    // region 登录

    protected void  doAfterLogin(){};
    /**
     * doAfterLogin runs only after the login validator passes. The base doAfterLogin does nothing.
     */
    public void doLogin(Context context) {
        Log.e(TAG, "doAdProcessLogic doLogin:  bannerType:" + advertInfo.getBannerType().getKey());
        VerifyInterceptor.create()
                .addValidator(LoginValidator.create(context, true, 3))
                .start(() -> doAfterLogin());
    }


    // endregion


    // region 共用函数逻辑

    abstract protected void payResultQueryCallback(Context context, boolean hasPermission);
    abstract protected void payResultClickCallback(Context context, boolean hasPermission);

    //顾问匹配结果查询回调
    protected  void advisorMatchQueryCallback(Context context,boolean isMatched){
        //已匹配顾问时隐藏广告
        callbackListener.changeAdvertVisibility(!isMatched);
    }

    //是否需要过滤同业
    protected boolean isNeedFilterPeer(){
        return true;
    }

    //banner跳转到webview或小程序的逻辑
    protected void handleBannerJump(Context context,AdBanner bannerData, @Nullable BannerType bannerType) {
        if(context == null)return;

        if (bannerData == null) {
            if (bannerType !=null){
                WechatHelper.getInstance().launchHZXGBMiniProgram(context, bannerType.getScene(), "");
            }
            return;
        }

        if (!TextUtils.isEmpty(bannerData.smallRoutineId)) {
            WechatHelper.getInstance().launchMiniProgram(context, bannerData.smallRoutineId, bannerData.smallRoutineUrl, bannerData.seat);
        } else if(UrlUtil.isSchemeUrl(bannerData.jumpUrl)) {
            NavigateUtil.handleSchemeJump(context, bannerData.jumpUrl);
        }else {
            Intent intent = WebViewActivity.buildIntent(context, UrlUtil.newUrlWithTokenAgentEnv(context, bannerData.jumpUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * By default, handling never stops early.
     */
    protected boolean AdBannerNullDataReturn(int actionType){
        return false;
    }
    protected  void doIsNormalUserAdvertInit(Context context){

        AdBanner bannerData  = advertInfo.getBannerData();

        // Needs callbackListener to be set.
        if(bannerData == null){
            //广告为空数据则隐藏
            callbackListener.changeAdvertVisibility(false);
            return;
        }


        if (!advertInfo.isAdHasPermissionWillHide()) {
            //有权限时不需要隐藏的广告直接显示
            callbackListener.changeAdvertVisibility(true);
            return;
        }

        //已拥有"HZFW"中任一权限时隐藏广告
        boolean hasOnePermission = UserPermissionHelper.hasOnePermission(context, "HZFW");
        callbackListener.changeAdvertVisibility(!hasOnePermission);

    }

    //非同业的Banner 点击逻辑
    protected void doIsNormalUserAdvertClick(Context context) {
    }


    // endregion

    //region 联动设置调用(CallBack listener,advert info)

    public interface AdBaseCallbackListener {
        void changeAdvertVisibility(boolean isVisible);

        void adBannerDataLoaded(List<AdBanner> bannerDataList);
    }

    /**
     * Returns this so it can be chained with setCallbackListener.
     */
    public BaseAdvertProcess setAdvertInfo( AdvertInfo advertInfo) {
        this.advertInfo = advertInfo;
        return this;
    }

    public BaseAdvertProcess setCallbackListener(AdBaseCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
        return this;
    }
    //endregion


}
