/*
 * Fluent builder for the analytics properties object; a bad value is logged and skipped instead of
 * thrown.
 */
package com.baidao.tools;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the JSON properties of an analytics event. */
public class JsonObjBuilder {
    private final JSONObject json = new JSONObject();

    public JsonObjBuilder withParam(String key, Object value) {
        try {
            // JSONObject.put rejects a NaN or infinite double with JSONException. A null value
            // removes the key instead of storing it.
            json.put(key, value);
        } catch (JSONException e) {
            YsLog.d.log("JsonObjBuilder", "bad value for " + key);
        }
        return this;
    }

    /**
     * Returns the live object, not a copy, so later withParam calls still change it.
     */
    public JSONObject build() {
        return json;
    }
}
