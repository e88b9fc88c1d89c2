package com.dx168.efsmobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.baidao.tools.LifecycleCallBacks;
import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.UserHelper;
import com.dx168.efsmobile.me.ChangeNicknameActivity;

public class MinePageUtil {
    private static final MinePageUtil INSTANCE = new MinePageUtil();

    public static MinePageUtil getInstance() {
        return INSTANCE;
    }

    // 登录后还没有昵称时, 提示一次去设置昵称
    public void nicknameDialogStart() {
        Activity activity = LifecycleCallBacks.getTopActivity();
        UserHelper userHelper = UserHelper.getInstance();
        if (activity == null || !userHelper.isLogin()
                || !TextUtils.isEmpty(userHelper.getUserInfo().getNickname())) return;
        String key = "key_nickname_dialog_" + userHelper.getUserInfo().getUsername();
        if (SharedPreferenceUtil.getBoolean(activity, key, false)) return;
        SharedPreferenceUtil.saveBoolean(activity, key, true);
        new AlertDialog.Builder(activity)
                .setTitle("设置昵称")
                .setMessage("您还没有设置昵称，去设置一个吧")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(new Intent(activity, ChangeNicknameActivity.class)))
                .show();
    }
}
