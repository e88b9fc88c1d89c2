package com.dx168.efsmobile.advert;

import android.content.Context;

import com.baidao.chart.permission.UserPermissionHelper;
import com.baidao.tools.UserHelper;
import com.baidao.tools.verify.VerifyInterceptor;
import com.dx168.efsmobile.utils.validator.BindPhoneValidator;

/**
 * Adverts that lead to an app function. The navigation itself is delegated to
 * FunctionAdCallbackListener, and nothing happens if none is set.
 */
public class FunctionAdvertProcess extends BaseAdvertProcess {

    //功能广告的逻辑


    private FunctionAdCallbackListener mFunctionAdCallbackListener;


    @Override
    protected void payResultClickCallback(Context context, boolean hasPermission) {
        // Uses an empty function name when advertInfo is null.
        boolean isPermissionEnable = UserPermissionHelper.hasPermission(context, advertInfo == null ? "" : advertInfo.getPermissionFuncName());
        if (hasPermission|| isPermissionEnable) {
            //有权限时跳转到功能页
            doFunctionJump();
        }
    }

    //同业的逻辑
    @Override
    protected  void doIsPeerUserLogic(int actionType, Context context){
        if (actionType == ACTION_CLICK) {
            //未登录需登录
            if (!UserHelper.getInstance().isLogin()) {
                doLogin(context);
            } else {
                //已登录，跳转到功能界面
                doFunctionJump();
            }
        }
    }

    @Override
    protected void doIsNormalUserAdvertClick(Context context) {
        if(advertInfo.isNeedGuideLogin()) {
            // The jump runs only after the phone-binding validator passes.
            VerifyInterceptor.create().addValidator(BindPhoneValidator.create(context)).start(() -> doClickJump(context));
        }else{
            doClickJump(context);
        }
    }

    private void doClickJump(Context context){
        boolean isPermissionEnable = UserPermissionHelper.hasPermission(context, advertInfo.getPermissionFuncName());
        //功能权限拥有，跳转到功能中，否则交互banner默认跳转
        if (!isPermissionEnable) {
            doBannerDefaultJump(context);
        } else {
            doFunctionJump();
        }
    }

    private void doFunctionJump(){
        if (mFunctionAdCallbackListener != null) mFunctionAdCallbackListener.doFunctionJump(advertInfo);
    }

    @Override
    protected void doAfterLogin() {
        doFunctionJump();
    }

    public void setCallBackListener(FunctionAdCallbackListener mFunctionAdCallbackListener) {
        this.mFunctionAdCallbackListener = mFunctionAdCallbackListener;
    }

    @Override
    protected void payResultQueryCallback(Context context, boolean hasPermission) {
    }

    public interface FunctionAdCallbackListener{
        void doFunctionJump(AdvertInfo advertInfo);
    }
}
