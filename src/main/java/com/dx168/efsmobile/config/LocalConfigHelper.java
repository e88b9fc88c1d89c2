/*
 * Reads and writes the config files as UTF-8 text in the app's files dir. getNeedUpdateConfigKeys
 * compares the stored version list with the server's and names the stale keys. updateConfigFile
 * and updateConfigVersionFile then write the new contents and the new list, and each write reports
 * success as a boolean.
 */
package com.dx168.efsmobile.config;

import android.content.Context;

import com.baidao.data.ConfigVersionResult.ConfigVersion;
import com.baidao.data.GlobalSetting;
import com.baidao.tools.FileUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server-driven config files in the app's files dir: "config_version.config" lists the
 * version of each "<key>.json", and "globalSetting.json" holds the global switches.
 */
public class LocalConfigHelper {
    private static final String VERSION_FILE = "config_version.config";
    public static final String GLOBAL_SETTING_FILE = "globalSetting.json";
    private final Gson gson = new Gson();

    // Comma-separated keys whose server version differs from the local one.
    public String getNeedUpdateConfigKeys(Context context, List<ConfigVersion> serverVersions) {
        Map<String, Long> local = new HashMap<>();
        // A missing or unreadable version file reads as null, and Gson turns null into null, so
        // every server key then counts as stale.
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
                // A key absent locally, or stored with another version, is added. For example,
                // keys a (same), b (changed) and c (new) yield "b,c".
                if (localVersion == null || localVersion != version.version) {
                    keys.append(keys.length() > 0 ? "," : "").append(version.key);
                }
            }
        }
        return keys.toString();
    }

    public boolean updateConfigFile(Context context, Map<String, JSONObject> configInfos) {
        // Keeps writing after a failure. The result is true only if every write succeeded, and
        // true for an empty map.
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
        // A null setting writes nothing and returns false.
        return globalSetting != null && write(context, GLOBAL_SETTING_FILE, gson.toJson(globalSetting));
    }

    public static String read(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // Sizes the buffer from the file's length; if the file shrinks during the read,
            // readFully throws and the method returns null.
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            // Any IOException, including a missing file, yields null, so callers must handle null.
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private boolean write(Context context, String name, String content) {
        // Writes UTF-8 bytes to the same files-dir path that read() uses, so a written file reads
        // back as the same text.
        return FileUtils.writeFile(new File(context.getFilesDir(), name).getPath(), new ByteArrayInputStream(content.getBytes(Charset.forName("UTF-8"))));
    }
}
