package com.dx168.efsmobile.utils.validator;

import android.content.Context;
import android.text.TextUtils;

import com.baidao.base.base.NavHelper;
import com.baidao.tools.UserHelper;
import com.baidao.tools.verify.Validator;
import com.dx168.efsmobile.me.BindPhoneFragment;

/**
 * 已登录且绑定了手机号时通过; 未登录时打开登录页, 已登录未绑定时打开绑定手机号页
 */
public class BindPhoneValidator implements Validator {
    private final Context context;

    private BindPhoneValidator(Context context) {
        this.context = context;
    }

    public static BindPhoneValidator create(Context context) {
        return new BindPhoneValidator(context);
    }

    @Override
    public boolean validate() {
        return UserHelper.getInstance().isLogin() && !TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getPhone());
    }

    @Override
    public void onFailed() {
        if (!UserHelper.getInstance().isLogin()) {
            LoginValidator.create(context).onFailed();
        } else {
            NavHelper.launchFrag(context, BindPhoneFragment.class.getName(), NavHelper.obtainArg("绑定手机号"));
        }
    }
}
