/*
 * All helpers go through the default SharedPreferences of the application context. Each getter
 * returns the given default when the key is absent. Reading a key with a different type than it
 * was stored under throws ClassCastException.
 */
package com.baidao.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Reads and writes the app's default preferences file. */
public class SharedPreferenceUtil {

    /**
     * Uses the application context so that passing an Activity does not keep it referenced.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getSharedPreference(context).getBoolean(key, def);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right afterwards already sees the new value.
        getSharedPreference(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return getSharedPreference(context).getInt(key, def);
    }

    public static void saveInt(Context context, String key, int value) {
        getSharedPreference(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return getSharedPreference(context).getLong(key, def);
    }

    public static void saveLong(Context context, String key, long value) {
        getSharedPreference(context).edit().putLong(key, value).apply();
    }

    /**
     * Returns def only when the key is missing; a key stored with a null string also reads back as
     * def.
     */
    public static String getString(Context context, String key, String def) {
        return getSharedPreference(context).getString(key, def);
    }

    public static void saveString(Context context, String key, String value) {
        getSharedPreference(context).edit().putString(key, value).apply();
    }
}
