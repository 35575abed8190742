package com.fenmetix.libsupersdk.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conversions between flat string maps and JSON objects.
 */
public class JSONUtil {

    /**
     * Null values are left out; a null map gives "{}".
     */
    public static String mapToJsonStr(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    LogUtil.e("mapToJsonStr", e);
                }
            }
        }
        return json.toString();
    }

    /**
     * Every value becomes its text: nested objects and arrays as JSON text, JSON null as "null".
     */
    public static Map<String, String> getMapFromJSONObj(JSONObject json) {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
