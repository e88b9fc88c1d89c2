package com.dx168.efsmobile.advert;

import android.content.Intent;

import com.baidao.data.banner.AdBanner;
import com.dx168.efsmobile.utils.BannerType;

import java.util.List;

/**
 * Options and state for one advert, passed to a BaseAdvertProcess. Most setters return this so
 * calls can be chained. setFunctionType, setBannerDatas and setPaid return nothing, so they end a
 * chain.
 */
public class AdvertInfo {

    //是否需要查询计费信息
    private boolean needPayQuery;

    public boolean isNeedFilterPeer() {
        return needFilterPeer;
    }

    public AdvertInfo setNeedFilterPeer(boolean needFilterPeer) {
        this.needFilterPeer = needFilterPeer;
        return this;
    }

    //是否需要过滤同业用户

    private boolean needFilterPeer;

    public boolean isNeedQueryAdvisorMatch() {
        return needQueryAdvisorMatch;
    }

    public AdvertInfo setNeedQueryAdvisorMatch(boolean needQueryAdvisorMatch) {
        this.needQueryAdvisorMatch = needQueryAdvisorMatch;
        return this;
    }

    //是否需要查询顾问匹配情况
    private boolean needQueryAdvisorMatch;

    //权限功能名称
    private String permissionFuncName;

    //是否已付费
    private boolean isPaid;

    //顾问是否匹配
    private boolean isAdvisorMatched;

    //是否来自启动页
    private boolean isFromSplashPage;

    //有权限时是否隐藏广告
    private boolean isAdHasPermissionWillHide;

    //广告行为（init/click）
    private int actionType;

    //广告bannerData
    private AdBanner bannerData;

    public boolean isNeedGuideLogin() {
        return needGuideLogin;
    }

    public AdvertInfo setNeedGuideLogin(boolean needGuideLogin) {
        this.needGuideLogin = needGuideLogin;
        return this;
    }

    //功能广告是否需要做登录引导
    private boolean needGuideLogin;

    //banner列表，只取第一个作为bannerData
    private List<AdBanner> bannerDatas;

    //上层传递而来的bannerType
    private BannerType bannerType;

    //上层传递而来的功能广告对应的functionType
    private String functionType;

    //上层传递而来的神策的key
    private String bannerSensorKey;

    //上层传递而来的主页名称
    private String indexName;

    //上层传递而来的jumpIntent
    private Intent jumpIntent;

    //上层传递而来的url
    private String infoUrl;

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public int getActionType() {
        return actionType;
    }

    public AdvertInfo setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    /**
     * May be null. In that case handleBannerAction waits for DataCenter to deliver banners before
     * it handles the action.
     */
    public AdBanner getBannerData() {
        return bannerData;
    }

    public AdvertInfo setBannerData(AdBanner bannerData) {
        this.bannerData = bannerData;
        return this;
    }

    public List<AdBanner> getBannerDatas() {
        return bannerDatas;
    }

    /**
     * Only a non-empty list changes bannerData, and then to its first element. A null or empty
     * list leaves the previous bannerData in place.
     */
    public void setBannerDatas(List<AdBanner> bannerDatas) {
        this.bannerDatas = bannerDatas;
        if(bannerDatas != null && bannerDatas.size()>0) {
            setBannerData(bannerDatas.get(0));
        }
    }

    public BannerType getBannerType() {
        return bannerType;
    }

    public AdvertInfo setBannerType(BannerType bannerType) {
        this.bannerType = bannerType;
        return this;
    }

    public String getBannerSensorKey() {
        return bannerSensorKey;
    }

    public AdvertInfo setBannerSensorKey(String bannerSensorKey) {
        this.bannerSensorKey = bannerSensorKey;
        return this;
    }

    public String getIndexName() {
        return indexName;
    }

    public AdvertInfo setIndexName(String indexName) {
        this.indexName = indexName;
        return this;
    }

    public boolean isFromSplashPage() {
        return isFromSplashPage;
    }

    public AdvertInfo setIsFromSplashPage(boolean isFromSplashPage) {
        this.isFromSplashPage = isFromSplashPage;
        return this;
    }

    public String getPermissionFuncName() {
        return permissionFuncName;
    }

    public AdvertInfo setPermissionFuncName(String permissionFuncName) {
        this.permissionFuncName = permissionFuncName;
        return this;
    }

    public boolean isNeedPayQuery() {
        return needPayQuery;
    }

    public AdvertInfo setNeedPayQuery(boolean needPayQuery) {
        this.needPayQuery = needPayQuery;
        return this;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public boolean isAdvisorMatched() {
        return isAdvisorMatched;
    }

    public AdvertInfo setAdvisorMatched(boolean advisorMatched) {
        isAdvisorMatched = advisorMatched;
        return this;
    }

    public boolean isAdHasPermissionWillHide() {
        return isAdHasPermissionWillHide;
    }

    /**
     * Sets isAdHasPermissionWillHide. When true, doIsNormalUserAdvertInit hides the advert if the
     * user already holds one of the "HZFW" permissions.
     */
    public AdvertInfo setIsAdWithPermission(boolean isAdHasPermissionWillHide) {
        this.isAdHasPermissionWillHide = isAdHasPermissionWillHide;
        return this;
    }

    public Intent getJumpIntent() {
        return jumpIntent;
    }

    public AdvertInfo setJumpIntent(Intent jumpIntent) {
        this.jumpIntent = jumpIntent;
        return this;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public AdvertInfo setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
        return this;
    }
}
