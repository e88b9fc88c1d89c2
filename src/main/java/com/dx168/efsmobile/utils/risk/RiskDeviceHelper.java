package com.dx168.efsmobile.utils.risk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.TelephoneUtil;
import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.application.DxApplication;
import com.dx168.efsmobile.utils.Server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.schedulers.Schedulers;

/**
 * 风险设备(同业)查询: 结果存入 sp_key_risk, 风险设备不展示广告
 */
public class RiskDeviceHelper {
    private static final RiskDeviceHelper INSTANCE = new RiskDeviceHelper();
    private static final String KEY_RISK = "sp_key_risk";
    private static final String KEY_REPORT_DAY = "key_report_apps_day";
    private final Context context = DxApplication.getApplication();

    public interface QueryCallback {
        void result(boolean querySuccess);
    }

    public static RiskDeviceHelper getInstance() {
        return INSTANCE;
    }

    public boolean isRisk() {
        return SharedPreferenceUtil.getBoolean(context, KEY_RISK, false);
    }

    public void queryIsRisk(QueryCallback callback) {
        ApiFactory.getRiskDeviceApi().queryIsRisk(TelephoneUtil.getEncodedForceDeviceId(context), Server.VARIANT.serverId)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    boolean success = result.isSuccess() && result.data != null;
                    if (success) {
                        SharedPreferenceUtil.saveBoolean(context, KEY_RISK, result.data);
                    }
                    if (callback != null) callback.result(success);
                }, throwable -> {
                    if (callback != null) callback.result(false);
                });
    }

    // 每天最多上报一次已安装应用的包名
    public void checkNeedReportAppsInstall() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        if (today.equals(SharedPreferenceUtil.getString(context, KEY_REPORT_DAY, ""))) return;
        List<String> packages = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        ApiFactory.getRiskDeviceApi().reportAppsInstall(TelephoneUtil.getEncodedForceDeviceId(context),
                Server.VARIANT.serverId, TextUtils.join(",", packages))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccess()) SharedPreferenceUtil.saveString(context, KEY_REPORT_DAY, today);
                }, throwable -> {
                });
    }
}
