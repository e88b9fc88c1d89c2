package com.dx168.efsmobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.baidao.chart.permission.UserPermissionHelper;
import com.baidao.tools.LifecycleCallBacks;
import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.UserHelper;
import com.dx168.efsmobile.me.VipActivity;

/**
 * 已开通 VIP 权益的用户, 每个账号弹一次权益提示
 */
public class VipHelper {
    private DialogCallback dialogCallback;

    public interface DialogCallback {
        void onShow();

        void onDismiss();
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public boolean showVipVilegePop() {
        Activity activity = LifecycleCallBacks.getTopActivity();
        if (activity == null || !UserHelper.getInstance().isLogin()
                || !UserPermissionHelper.hasOnePermission(activity, "HZFW")) return false;
        String key = "key_vip_pop_" + UserHelper.getInstance().getUserInfo().getUsername();
        if (SharedPreferenceUtil.getBoolean(activity, key, false)) return false;
        SharedPreferenceUtil.saveBoolean(activity, key, true);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("VIP权益")
                .setMessage("您已开通VIP权益，快去看看有哪些专属功能吧")
                .setNegativeButton("关闭", null)
                .setPositiveButton("查看", (d, which) -> activity.startActivity(new Intent(activity, VipActivity.class)))
                .create();
        dialog.setOnDismissListener(d -> {
            if (dialogCallback != null) dialogCallback.onDismiss();
        });
        dialog.show();
        if (dialogCallback != null) dialogCallback.onShow();
        return true;
    }
}
