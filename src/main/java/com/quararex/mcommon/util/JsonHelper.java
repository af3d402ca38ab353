package com.quararex.mcommon.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonHelper {

    /**
     * The top-level members of a JSON object, each value as its string; empty for bad JSON.
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            L.w("JsonHelper", "not a json object: " + json);
        }
        return map;
    }
}
