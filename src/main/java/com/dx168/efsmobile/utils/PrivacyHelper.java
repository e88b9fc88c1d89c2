/*
 * Singleton that holds the third-party analytics and advertising SDKs back until the user accepts
 * the privacy agreement. queryProtocolVersion stores the server's protocol versions in shared
 * preferences as "privacy_net_version". isVersionChanged compares that value with the accepted
 * "privacy_version", and onPrivacyGranted copies the net value into the accepted one once the
 * server records the grant. checkAndShowPrivacyDialog shows the agreement on the top activity;
 * refusing opens a second dialog that either reopens the agreement or continues as a guest.
 * isDialogShowing and the optional DialogCallback tell callers when the flow is on screen and how
 * it ended.
 */
package com.dx168.efsmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.baidao.data.ProtocolInfo;
import com.baidao.tools.LifecycleCallBacks;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.TelephoneUtil;
import com.baidao.tools.UserHelper;
import com.dx168.efsmobile.application.DxApplication;
import com.dx168.efsmobile.quote.widget.QuoteCommonDialog;
import com.dx168.efsmobile.widgets.PrivacyDialog;
import com.mob.MobSDK;
import com.networkbench.agent.impl.NBSAppAgent;
import com.qq.gdt.action.GDTAction;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.belromex.library.provider.ApiFactory;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 隐私协议操作类
 */

public class PrivacyHelper {
    /**
     * Application context from DxApplication, used for preferences and SDK start-up.
     */
    private Context appContext;
    /**
     * Set when the agreement dialog is shown. It is cleared only by accepting or by choosing guest
     * browsing.
     */
    private boolean isDialogShowing;
    /**
     * Single optional listener, replaced by each setDialogCallback call.
     */
    private DialogCallback dialogCallback;

    private PrivacyHelper() {
        this.appContext = DxApplication.getApplication();
    }

    public static PrivacyHelper getInstance() {
        return PrivacyHelper.InstanceHolder.INSTANCE;
    }

    /**
     * Fetches protocol versions, with failures passed through RetryWithDelay(3, 2 * 1000). A
     * successful non-empty result is saved as one string.
     */
    public void queryProtocolVersion() {
        ApiFactory.getInfoArticleApi().getProtocolVersion(Server.VARIANT.serverId + "")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2 * 1000))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    if (result.isSuccess()
                            && result != null
                            && result.data != null
                            && !result.data.isEmpty()) {
                        // Slots 0 to 2 hold the versions for protocolType 1 to 3. Other types are
                        // ignored and absent ones stay null. For example, types 1 and 3 with
                        // versions a and c are stored as "[a, null, c]", and isVersionChanged
                        // compares that whole string.
                        String[] versions = new String[3];
                        for (ProtocolInfo info : result.data) {
                            if (info == null) {
                                continue;
                            }
                            switch (info.protocolType) {
                                case 1:
                                    versions[0] = info.protocolVersion;
                                    break;
                                case 2:
                                    versions[1] = info.protocolVersion;
                                    break;
                                case 3:
                                    versions[2] = info.protocolVersion;
                                    break;
                                default:
                                    break;
                            }
                        }
                        SharedPreferenceUtil.saveString(appContext, "privacy_net_version", Arrays.toString(versions));
                    }

                }, throwable -> {
                });
    }

    /**
     * 检查隐私协议版本,显示弹窗
     *
     * @return 隐私协议版本更新后重新显示弹窗
     */
    public boolean checkAndShowPrivacyDialog() {
        // ret is true whenever the versions differ, even if showPrivacyDialog then returns early
        // because no activity is on top.
        boolean ret = false;
        if (isVersionChanged()) {
            showPrivacyDialog();
            ret = true;
        }
        return ret;
    }

    /**
     * True when no version was ever accepted (local is "") or when the accepted string differs
     * from the fetched one. Before any fetch, the fetched value defaults to "1".
     */
    public boolean isVersionChanged() {
        //本地版本
        String localVersion = SharedPreferenceUtil.getString(appContext, "privacy_version", "");
        //网络版本
        String netVersion = SharedPreferenceUtil.getString(appContext, "privacy_net_version", "1");
        if (TextUtils.isEmpty(localVersion) || !localVersion.equals(netVersion)) {
            return true;
        }
        return false;
    }

    private void showPrivacyDialog() {
        // The dialog needs a live activity. With none, nothing is shown and isDialogShowing is
        // left unchanged.
        final Activity topActivity = LifecycleCallBacks.getTopActivity();
        if (topActivity == null) {
            return;
        }
        PrivacyDialog privacyDialog = new PrivacyDialog(topActivity);
        privacyDialog.setTitle("个人信息保护指引");
        privacyDialog.setContentTop(Util.getPrivacyContent(topActivity));
        privacyDialog.setOnDialogClickListener(new PrivacyDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog) {
                if (topActivity != null) {
                    SensorsAnalyticsData.sensorsCommonClick(topActivity, "privacy_accept");
                }
                dialog.dismiss();
                isDialogShowing = false;
                // The SDKs start only if Util.privacyRegulations allows it. The callback is told
                // the user agreed either way.
                if (Util.privacyRegulations(appContext)) {
                    SensorsDataAPI.sharedInstance().enableDataCollect();
                    NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY")
                            .withLocationServiceEnabled(true)
                            .start(appContext);
                    GDTAction.init(appContext, "YOUR_GDT_USER_ACTION_SET_ID", "YOUR_GDT_SECRET_KEY");
                    UMConfigure.init(appContext, "YOUR_UMENG_APP_KEY", Util.getUmengChannel(appContext), UMConfigure.DEVICE_TYPE_PHONE, null);
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                    MobSDK.submitPolicyGrantResult(true, null);
                }
                if (dialogCallback != null) {
                    dialogCallback.onDismiss(true);
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                if (topActivity != null) {
                    SensorsAnalyticsData.sensorsCommonClick(topActivity, "privacy_refuse");
                }
                // PrivacyDialog has closed itself; isDialogShowing stays true while the follow-up
                // dialog is up.
                showCancelPrivacyDialog();
            }
        });
        // The back key and outside taps can't close it, so the user must press one of its two
        // buttons.
        privacyDialog.setCancelable(false);
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.show();
        isDialogShowing = true;
        if (dialogCallback != null) {
            dialogCallback.onShow();
        }
    }

    /**
     * Shown after a refusal. Like the agreement dialog, it needs a top activity and can only be
     * closed by its buttons.
     */
    private void showCancelPrivacyDialog() {
        final Activity topActivity = LifecycleCallBacks.getTopActivity();
        if (topActivity == null) {
            return;
        }
        QuoteCommonDialog quoteCommonDialog = QuoteCommonDialog.creatDialog(topActivity)
                .setTitle("温馨提示")
                .setMessage("不同意“个人信息保护指引”仅能以游客方式浏览，以游客方式登录将不会收集任何用户信息")
                .setContentAlignLeft(true)
                .setLeftButtonInfo("游客浏览", view -> {
                    // Guest browsing ends the flow: the flag is cleared and the callback learns
                    // the user did not agree.
                    isDialogShowing = false;
                    if (dialogCallback != null) {
                        dialogCallback.onDismiss(false);
                    }
                })
                .setRightButtonInfo("去授权", view -> {
                    // Returns to the agreement dialog. This can repeat for as long as the user
                    // keeps refusing, and onShow fires each time.
                    showPrivacyDialog();
                });
        quoteCommonDialog.setCancelable(false);
        quoteCommonDialog.setCanceledOnTouchOutside(false);
        quoteCommonDialog.show();
    }

    /**
     * Records the grant on the server with the phone, the encoded device id and the server id.
     * Only after success is the current net version copied into privacy_version, so
     * isVersionChanged returns false until the fetched versions change again.
     */
    public void onPrivacyGranted() {
        ApiFactory.getUserCenterApi()
                .privacy(UserHelper.getInstance().getUserInfo().getPhone(),
                        TelephoneUtil.getEncodedForceDeviceId(appContext), Server.VARIANT.serverId)
                .retryWhen(new RetryWithDelay(5, 5 * 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        String netVersion = SharedPreferenceUtil.getString(appContext, "privacy_net_version", "1");
                        SharedPreferenceUtil.saveString(appContext, "privacy_version", netVersion);
                    }
                }, throwable -> {
                });
    }

    public boolean isDialogShowing() {
        return isDialogShowing;
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /**
     * INSTANCE is created on the first getInstance() call, and the JVM's class initialization
     * creates it only once.
     */
    private static final class InstanceHolder {
        private static final PrivacyHelper INSTANCE = new PrivacyHelper();
    }

    /**
     * onShow fires each time the agreement dialog appears. onDismiss(true) follows acceptance, and
     * onDismiss(false) follows guest browsing.
     */
    public interface DialogCallback {
        void onShow();

        void onDismiss(boolean isAgree);
    }
}
