package com.dx168.efsmobile.utils.validator;

import android.content.Context;
import android.content.Intent;

import com.baidao.tools.ToastUtil;
import com.baidao.tools.UserHelper;
import com.baidao.tools.verify.Validator;
import com.dx168.efsmobile.me.LoginActivity;

/**
 * 已登录时通过, 否则打开登录页. source 随 intent 交给登录页(埋点来源)
 */
public class LoginValidator implements Validator {
    private final Context context;
    private final boolean showTip;
    private final int source;

    private LoginValidator(Context context, boolean showTip, int source) {
        this.context = context;
        this.showTip = showTip;
        this.source = source;
    }

    public static LoginValidator create(Context context) {
        return new LoginValidator(context, false, 0);
    }

    public static LoginValidator create(Context context, boolean showTip, int source) {
        return new LoginValidator(context, showTip, source);
    }

    @Override
    public boolean validate() {
        return UserHelper.getInstance().isLogin();
    }

    @Override
    public void onFailed() {
        if (showTip) ToastUtil.getInstance().showToast("请先登录");
        context.startActivity(new Intent(context, LoginActivity.class)
                .putExtra("login_source", source)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
