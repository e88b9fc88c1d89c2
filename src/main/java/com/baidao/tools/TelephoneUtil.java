/*
 * Reads device identifiers from the telephony service, Settings.Secure and the wlan0 interface.
 * Permission errors and missing values become "". getEncodedDeviceId hashes the IMEI, or the
 * Android id when there is no IMEI, into lower-case MD5 hex. getEncodedForceDeviceId falls back to
 * a random UUID stored in preferences, so the result stays the same across calls.
 */
package com.baidao.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.UUID;

/** Device identifiers; each answers "" when the system does not give it. */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class TelephoneUtil {

    private static TelephonyManager tm(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    // Reads slot 0.
    public static String getIMEI(Context context) {
        return getIMEI(context, 0);
    }

    // On API 26 and later this asks for the given slot. Earlier versions call getDeviceId, which
    // ignores the slot. A SecurityException or other failure returns "".
    public static String getIMEI(Context context, int slot) {
        try {
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm(context).getImei(slot) : tm(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    // Always uses the pre-API 26 getDeviceId call, whatever the version; null or any exception
    // gives "".
    public static String _getDeviceId(Context context) {
        try {
            String id = tm(context).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // Formats as lower-case hex pairs joined by colons, so bytes 10 and -1 give "0a:ff". Returns
    // "" when there is no wlan0 interface or no readable hardware address.
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** MD5 of the IMEI, else of the Android id ("" when neither exists). */
    public static String getEncodedDeviceId(Context context) {
        // The IMEI is read a second time when it is non-empty, and the Android id is only
        // consulted when the IMEI is empty.
        String id = !TextUtils.isEmpty(getIMEI(context)) ? getIMEI(context) : getAndroidId(context);
        return TextUtils.isEmpty(id) ? "" : md5(id);
    }

    /** Like getEncodedDeviceId, but falls back to an id generated once and kept. */
    public static String getEncodedForceDeviceId(Context context) {
        String encoded = getEncodedDeviceId(context);
        if (!TextUtils.isEmpty(encoded)) {
            return encoded;
        }
        // Stored under "key_device_uuid". Once it is written, every later call hashes the same
        // UUID until the preferences are cleared.
        String uuid = SharedPreferenceUtil.getString(context, "key_device_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferenceUtil.saveString(context, "key_device_uuid", uuid);
        }
        return md5(uuid);
    }

    // Hashes the UTF-8 bytes and lower-cases AppUtil's upper-case hex, giving 32 characters; any
    // exception returns "".
    private static String md5(String s) {
        try {
            return AppUtil.md5Hex(s.getBytes("UTF-8")).toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }
}
