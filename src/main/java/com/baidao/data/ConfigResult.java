/*
 * Server result whose data maps config keys to Gson objects, with a conversion to org.json
 * objects.
 */
package com.baidao.data;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Contents of the requested config files, one JSON object per key. */
public class ConfigResult extends BaseResult<Map<String, JsonObject>> {

    /**
     * Re-parses each Gson object's text into a JSONObject; an entry that fails to parse is
     * dropped, and null data gives an empty map.
     */
    public Map<String, JSONObject> getConfigInfos() {
        Map<String, JSONObject> infos = new HashMap<>();
        if (data != null) {
            for (Map.Entry<String, JsonObject> e : data.entrySet()) {
                try {
                    infos.put(e.getKey(), new JSONObject(e.getValue().toString()));
                } catch (JSONException ignored) {
                }
            }
        }
        return infos;
    }
}
