/*
 * Static helpers about the installed app: its signing certificate digest, label, version name and
 * package name, and whether it is in the foreground. The foreground answer comes from the
 * started-activity count that LifecycleCallBacks keeps.
 */
package com.baidao.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class AppUtil {

    /** True only when the MD5 of the app's signing certificate equals the given hex string. */
    public static boolean checkAppSignature(Context context, String md5) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return false;
            }
            return md5Hex(signatures[0].toByteArray()).equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Produces 32 upper-case hex characters, two per digest byte. For a byte, %02X formats the
     * unsigned value, so -1 becomes "FF" and 10 becomes "0A". TelephoneUtil uses this helper too.
     */
    static String md5Hex(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Returns "" when the package cannot be found; versionName itself may still be null.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppApplicationId(Context context) {
        return context.getPackageName();
    }

    /** True while one of the app's activities is started. */
    public static boolean isAppOnForeground() {
        return LifecycleCallBacks.getInstance().startedCount > 0;
    }
}
