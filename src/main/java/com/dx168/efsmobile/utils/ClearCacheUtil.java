/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize sums
 * both trees recursively and formats the byte count. clearAllCache deletes each top-level entry
 * through FileUtils.deleteFile and keeps the directories themselves.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;

import com.baidao.tools.FileUtils;

import java.io.File;
import java.math.BigDecimal;

public class ClearCacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) throws Exception {
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            // getExternalCacheDir can be null, and listFiles returns null for unreadable
            // directories; both cases skip that directory.
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) continue;
            for (File file : files) FileUtils.deleteFile(file.getPath());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) size += getFolderSize(f);
        }
        return size;
    }

    // 例: 0 -> "0K", 12_900_000 -> "12.3M"
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) return "0K";
        String[] units = {"K", "M", "G", "T"};
        int i = 0;
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        // Whole kilobytes, one decimal from M upward: 5000 bytes is 4.88 K and prints as "5K";
        // units stop at T, however large the size.
        return new BigDecimal(kb).setScale(i == 0 ? 0 : 1, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
