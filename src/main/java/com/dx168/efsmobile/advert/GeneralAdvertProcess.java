package com.dx168.efsmobile.advert;

import android.content.Context;

import com.dx168.efsmobile.utils.BannerType;

/**
 * Plain adverts. Both pay-result callbacks do nothing.
 */
public class GeneralAdvertProcess extends BaseAdvertProcess {

    //普通广告点击直接跳转
    @Override
    protected void handleGeneralAdClickAction(Context context) {

        if(advertInfo == null || advertInfo.getBannerData() == null )return;
        // This click path never opens an external browser, because handleBannerJump ignores
        // isJumpOut.
        handleBannerJump(context, advertInfo.getBannerData(), BannerType.from(advertInfo.getBannerData().seat));
    }


    @Override
    protected void payResultClickCallback(Context context, boolean hasPermission) {

    }


    @Override
    protected void payResultQueryCallback(Context context, boolean hasPermission) {
    }

}
