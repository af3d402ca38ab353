/*
 * Thin wrappers over Gson that convert objects, maps and generic types to and from JSON. They are
 * reached through one lazily created instance, and each call builds a fresh Gson with default
 * settings.
 */
package com.mirovik.nuanyin.core.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JsonUtils {
	private JsonUtils() {}

	public <T> T fromJsonType(String json, Type typeOfT) {
		return new Gson().fromJson(json, typeOfT);
	}

	public String toJsonMap(Map map) {
		return new Gson().toJson(map);
	}

	public String toJson(Object o) {
		return new Gson().toJson(o);
	}

	public <T> T fromJsonClass(String json, Class<T> classOfT) {
		return new Gson().fromJson(json, classOfT);
	}

	public Map<String, String> fromJsonToMap(String json) {
		// The anonymous TypeToken subclass keeps the HashMap<String, String> type arguments, which
		// a plain Class would lose to erasure.
		return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
	}

	public static JsonUtils getInstance() {
		return Holder.INSTANCE;
	}

	private static class Holder {
		private static JsonUtils INSTANCE = new JsonUtils();
	}
}
