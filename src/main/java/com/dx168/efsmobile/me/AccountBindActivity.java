/*
 * Screen listing the bound phone and WeChat account; the phone row opens BindPhoneFragment, and
 * both values are read again on each resume.
 */
package com.dx168.efsmobile.me;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidao.base.base.BaseActivity;
import com.baidao.base.base.NavHelper;
import com.baidao.data.yg.Weixin;
import com.baidao.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.widget.MeItemLayout;

/**
 * Shows the phone and WeChat account bound to the user; the phone row opens phone binding.
 */
public class AccountBindActivity extends BaseActivity {
    private MeItemLayout phoneItem;
    private MeItemLayout wechatItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
        setTitle("账号绑定");
        setStatusBarColor(Color.WHITE, false);
        phoneItem = findViewById(R.id.rl_bind_phone);
        wechatItem = findViewById(R.id.rl_bind_wechat);
        // Opens the phone binding page with its title passed as argument.
        phoneItem.setOnClickListener(v -> NavHelper.launchFrag(this, BindPhoneFragment.class.getName(),
                NavHelper.obtainArg("绑定手机号")));
    }

    @Override
    protected void onResume() {
        // Read here rather than in onCreate, so a number bound on that page shows on return.
        super.onResume();
        String phone = UserHelper.getInstance(this).getUserInfo().getPhone();
        // A null or empty phone shows as not bound.
        phoneItem.setRightText(TextUtils.isEmpty(phone) ? "未绑定" : phone);
        Weixin weixin = UserHelper.getInstance(this).getWeixin();
        // With no WeChat object the row shows not bound; otherwise the nickname.
        wechatItem.setRightText(weixin == null ? "未绑定" : weixin.nickname);
    }
}
