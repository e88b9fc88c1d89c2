package com.dx168.efsmobile.config;

import android.content.Context;

import com.baidao.data.ConfigVersionResult.ConfigVersion;
import com.baidao.data.GlobalSetting;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server-driven config files in the app's files dir: "config_version.config" lists the
 * version of each "<key>.json", and "globalSetting.json" holds the global switches.
 */
public class LocalConfigHelper {
    private static final String VERSION_FILE = "config_version.config";
    private static final String GLOBAL_SETTING_FILE = "globalSetting.json";
    private final Gson gson = new Gson();

    // Comma-separated keys whose server version differs from the local one.
    public String getNeedUpdateConfigKeys(Context context, List<ConfigVersion> serverVersions) {
        Map<String, Long> local = new HashMap<>();
        ConfigVersion[] localVersions = gson.fromJson(read(context, VERSION_FILE), ConfigVersion[].class);
        if (localVersions != null) {
            for (ConfigVersion version : localVersions) {
                local.put(version.key, version.version);
            }
        }
        StringBuilder keys = new StringBuilder();
        if (serverVersions != null) {
            for (ConfigVersion version : serverVersions) {
                Long localVersion = local.get(version.key);
                if (localVersion == null || localVersion != version.version) {
                    keys.append(keys.length() > 0 ? "," : "").append(version.key);
                }
            }
        }
        return keys.toString();
    }

    public boolean updateConfigFile(Context context, Map<String, JSONObject> configInfos) {
        boolean updated = true;
        for (Map.Entry<String, JSONObject> entry : configInfos.entrySet()) {
            updated &= write(context, entry.getKey() + ".json", entry.getValue().toString());
        }
        return updated;
    }

    public boolean updateConfigVersionFile(Context context, String versions) {
        return write(context, VERSION_FILE, versions);
    }

    public String convertArrayToString(List<?> list) {
        return gson.toJson(list);
    }

    public boolean updateGlobalSettingFile(Context context, GlobalSetting globalSetting) {
        return globalSetting != null && write(context, GLOBAL_SETTING_FILE, gson.toJson(globalSetting));
    }

    private String read(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            int read;
            while (n < bytes.length && (read = in.read(bytes, n, bytes.length - n)) > 0) {
                n += read;
            }
            return new String(bytes, 0, n, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    // Written to a temp file first, so a failed write keeps the old file.
    private boolean write(Context context, String name, String content) {
        File temp = new File(context.getFilesDir(), name + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            temp.delete();
            return false;
        }
        return temp.renameTo(new File(context.getFilesDir(), name));
    }
}
