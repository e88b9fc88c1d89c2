/*
 * Constructing an UpdateManager starts the check at once. It asks the config service for the
 * "appVersion" dictionary value of this server variant and compares it with
 * BuildConfig.VERSION_CODE. If the server's number is higher, it shows a dialog that leads to the
 * app store. A silent check shows nothing otherwise; a manual one also toasts the up-to-date and
 * failure cases.
 */
package com.dx168.efsmobile.checkUpdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.dx168.efsmobile.BuildConfig;
import com.dx168.efsmobile.utils.Server;
import com.belromex.library.provider.ApiFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks, on creation, the server's latest version code of the app and offers the update from
 * the app store. A manual check also reports "up to date" and failures.
 */
public class UpdateManager {
    private final Context context;

    public UpdateManager(Context context) {
        this(context, false);
    }

    public UpdateManager(Context context, boolean manual) {
        this.context = context;
        // Delivered on the main thread because the dialog and the toasts must be shown there.
        ApiFactory.getLocalConfigApi().queryDictVersion("1001", Server.VARIANT.serverId + "", "android", "appVersion")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only a strictly higher server number counts: against a build of 120, a
                    // server value of 120 is up to date and 121 prompts. A failed or null answer
                    // counts as up to date.
                    if (result.isSuccess() && result.data != null && result.data > BuildConfig.VERSION_CODE) {
                        showUpdateDialog();
                    } else if (manual) {
                        Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    if (manual) {
                        Toast.makeText(context, "检查更新失败, 请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showUpdateDialog() {
        // Skips the dialog when the activity is finishing, so it is never shown on a closing
        // window; a non-activity context goes straight to the builder.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("有新版本可以更新, 是否前往应用市场更新?")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    // The market URI opens this package's store page. resolveActivity returns null
                    // when no app can handle it, and the user then gets a toast instead of a
                    // failed start.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }
}
