package com.baidao.tools;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class AssetsUtil {

    /**
     * Copies every file of assets/assetDir into the app's files directory. Files already there
     * are kept, so only deleted or new ones are written.
     */
    public static void copyAssetsToDestination(Context context, String assetDir) {
        try {
            String[] names = context.getAssets().list(assetDir);
            if (names == null) {
                return;
            }
            for (String name : names) {
                File dest = new File(context.getFilesDir(), name);
                if (!dest.exists()) {
                    FileUtils.writeFile(dest.getAbsolutePath(), context.getAssets().open(assetDir + "/" + name));
                }
            }
        } catch (IOException e) {
            YsLog.d.log("AssetsUtil", "copy failed: " + e);
        }
    }
}
