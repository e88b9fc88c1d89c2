package com.dx168.efsmobile.advert;

import android.content.Context;

public class PureAdvertProcess extends BaseAdvertProcess {

    /**
     * Peer users see nothing on either init or click.
     */
    @Override
    protected void doIsPeerUserLogic(int actionType, Context context) {
        //同业用户隐藏整个banner
        if (callbackListener == null) return;
        callbackListener.changeAdvertVisibility(false);
    }

    @Override
    protected boolean AdBannerNullDataReturn(int actionType){
        // On init with no banner, handling stops and visibility is left unchanged. Clicks still
        // reach the default jump.
        return (actionType == ACTION_INIT) && advertInfo != null && advertInfo.getBannerData() == null;
    }

    @Override
    protected void doIsNormalUserAdvertClick(Context context) {

        //纯广告点击直接正常跳转
        doBannerDefaultJump(context);
    }

    @Override
    protected void payResultClickCallback(Context context, boolean hasPermission) {
    }




    @Override
    protected void payResultQueryCallback(Context context, boolean hasPermission) {
    }
}
