/*
 * Lenient org.json helpers. The outer methods forward to the nested JsonParser, whose parse,
 * parseObject and toJson all return an empty JSONObject for null or malformed text instead of
 * throwing.
 */
package com.mirovik.nuanyin.core.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * org.json 读取：无法解析的文本当作空对象，缺少的键读作 null(字符串)或 0(整数)
 */
public class JsonUtils2 {

    public static JSONObject parse(String json) {
        return JsonParser.parse(json);
    }

    public static int getInt(JSONObject json, String key) {
        return JsonParser.getInt(json, key);
    }

    public static class JsonParser {

        public static JSONObject parse(String json) {
            if (json == null) {
                return new JSONObject();
            }
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        public static JSONObject parseObject(String json) {
            return parse(json);
        }

        public static JSONObject toJson(String json) {
            return parse(json);
        }

        public static String parse(JSONObject json, String key) {
            return getString(json, key);
        }

        /**
         * 值为对象或数组时返回其 JSON 文本
         */
        public static String getString(JSONObject json, String key) {
            // isNull is true both for a missing key and for JSON null, so {} and {"a":null} both
            // give null for key a.
            if (json == null || json.isNull(key)) {
                return null;
            }
            return json.opt(key).toString();
        }

        public static int getInt(JSONObject json, String key) {
            // optInt gives 0 for a missing or non-numeric value and converts numeric text, so "7"
            // gives 7.
            return json == null ? 0 : json.optInt(key);
        }
    }
}
