/*
 * Stores typed values in one private SharedPreferences file, always as strings whose key and value
 * both pass through CryptoUtils.encrypt with the same fixed key. The typed put methods convert to
 * text and funnel into putEncryptedString; the typed getters read through getString and parse,
 * falling back to a default when the entry is absent or unparsable. putValue and getValue dispatch
 * to these by runtime type, and putObject and getObject add a Gson JSON layer.
 */
package com.mirovik.nuanyin.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirovik.nuanyin.core.utils.crypto.CryptoUtils;

import java.lang.reflect.Type;

public class SharedPreferencesUtils {
	/**
	 * Every method reads and writes this one file, in MODE_PRIVATE.
	 */
	private static final String SHARE_DATA_NAME = "share_data";
	/**
	 * Used by every encrypt and decrypt call here, for keys and values alike.
	 */
	private static final String SECRET_KEY = "1234567890123456";

	public boolean putEncryptedString(String key, String value) {
		Context context = AppGlobals.instance.getContext();
		SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_DATA_NAME, Context.MODE_PRIVATE).edit();
		try {
			// If encryption throws, nothing is put, yet commit still runs below and its result is
			// returned. commit writes synchronously on the calling thread.
			editor.putString(CryptoUtils.encrypt(key, SECRET_KEY), CryptoUtils.encrypt(value, SECRET_KEY));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return editor.commit();
	}

	/**
	 * 从Sharepreference中获取String类型值
	 *
	 * @param key 要获取的键key
	 * @return 取出对应key的value, 若没有以之对应的value, 则返回null
	 */
	public String getString(String key) {
		return getStringWithDefault(key, null);
	}

	/**
	 * 从Sharepreference中获取String类型值
	 *
	 * @param key          要获取的键key
	 * @param defaultValue 默认的String类型值
	 * @return 取出对应key的value, 若没有以之对应的value, 则返回默认字符值
	 */
	public String getStringWithDefault(String key, String defaultValue) {
		Context context = AppGlobals.instance.getContext();
		SharedPreferences preference = context.getSharedPreferences(SHARE_DATA_NAME, Context.MODE_PRIVATE);
		try {
			// If encrypting the key throws, the lookup falls back to the plain key.
			key = CryptoUtils.encrypt(key, SECRET_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = preference.getString(key, defaultValue);
		// A stored value equal to defaultValue is returned as is, so with a null default a missing
		// entry returns null without a decrypt attempt. A failed decrypt leaves the stored text as
		// the result.
		if (!TextUtils.equals(result, defaultValue)) {
			try {
				result = CryptoUtils.decrypt(result, SECRET_KEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 向SharedPreferences中写入Integer类型值
	 *
	 * @param key   要写入的key
	 * @param value 要写入的int值
	 * @return 是否写入成功
	 */
	public boolean putInt(String key, int value) {
		return putEncryptedString(key, Integer.toString(value));
	}

	/**
	 * 从SharedPreferences中取出int值
	 *
	 * @param key 键名
	 * @return 对应的value值, 若取出值为null, 则默认返回-1
	 */
	public int getInt(String key) {
		return getIntWithDefault(key, -1);
	}

	/**
	 * 从SharedPreferences中取出Int型数据
	 *
	 * @param defaultValue int型默认值
	 * @return 若存在指定key, 则返回的对应的value, 否则返回默认的defaultValue
	 */
	public int getIntWithDefault(String key, int defaultValue) {
		int result = defaultValue;
		// getString uses a null default, so a missing key yields null and keeps defaultValue.
		// Unparsable text such as "abc" also keeps it, while "42" gives 42.
		String strInt = getString(key);
		if (strInt != null) {
			try {
				result = Integer.parseInt(strInt);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 向SharedPreferences中写入long值
	 *
	 * @param key   要写入的key
	 * @param value 写入的值
	 * @return 是否写入成功
	 */
	public boolean putLong(String key, long value) {
		return putEncryptedString(key, Long.toString(value));
	}

	/**
	 * 从SharedPreferences中取出long值
	 *
	 * @param key 要取出的key
	 * @return 取出的long值, 若取出值为null, 则默认返回-1
	 */
	public long getLong(String key) {
		return getLongWithDefault(key, -1);
	}

	/**
	 * 从SharedPreferences中取出long值
	 *
	 * @param key          要取出的key
	 * @param defaultValue 默认值
	 * @return 取出的long值, 若取出值为null, 则默认返回defaultValue指定的值
	 */
	public long getLongWithDefault(String key, long defaultValue) {
		long result = defaultValue;
		// Same pattern as getIntWithDefault, using Long.parseLong.
		String longString = getString(key);
		if (longString != null) {
			try {
				result = Long.parseLong(longString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 向SharedPreferences中写入float值
	 *
	 * @param key   要写入的key
	 * @param value 写入的值
	 * @return 是否写入成功
	 */
	public boolean putFloat(String key, float value) {
		return putEncryptedString(key, Float.toString(value));
	}

	/**
	 * 从SharedPreferences中取出float值
	 *
	 * @param key 要取出的key
	 * @return 取出的float值, 若取出值为null, 则默认返回-1
	 */
	public float getFloat(String key) {
		return getFloatWithDefault(key, -1f);
	}

	/**
	 * 从SharedPreferences中取出float值
	 *
	 * @param key          要取出的key
	 * @param defaultValue 默认值
	 * @return 取出的float值, 若取出值为null, 则默认返回defaultValue指定的值
	 */
	public float getFloatWithDefault(String key, float defaultValue) {
		float result = defaultValue;
		String floatString = getString(key);
		if (floatString != null) {
			try {
				result = Float.parseFloat(floatString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 向SharedPreferences中写入boolean值
	 *
	 * @param key   要写入的key
	 * @param value 写入的值
	 * @return 是否写入成功
	 */
	public boolean putBoolean(String key, boolean value) {
		return putEncryptedString(key, Boolean.toString(value));
	}

	/**
	 * 从SharedPreferences中取出boolean值
	 *
	 * @param key 要取出的key
	 * @return 取出的boolean值, 若取出值为null, 则默认返回false
	 */
	public boolean getBoolean(String key) {
		return getBooleanWithDefault(key, false);
	}

	/**
	 * 从SharedPreferences中取出boolean值
	 *
	 * @param key          要取出的key
	 * @param defaultValue 默认值
	 * @return 取出的boolean值, 若取出值为null, 则默认返回defaultValue指定的值
	 */
	public boolean getBooleanWithDefault(String key, boolean defaultValue) {
		boolean result = defaultValue;
		String booleanString = getString(key);
		if (booleanString != null) {
			try {
				// parseBoolean does not throw: "true" in any letter case gives true, and any other
				// stored text gives false rather than defaultValue.
				result = Boolean.parseBoolean(booleanString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public <T> void putObject(String key, T obj) {
		String jsonString = "";
		Gson gson = new Gson();
		try {
			// If serialization throws, the initial empty text is written, and getObject treats
			// that as absent.
			jsonString = gson.toJson(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		putEncryptedString(key, jsonString);
	}

	public <T> T getObject(String key, Type tType) {
		// Unchecked: the caller's T must match tType, or a ClassCastException appears at the call
		// site.
		T result = null;
		String jsonString = getString(key);
		// Null or empty stored text returns null, and so does JSON that Gson cannot map to tType.
		if (!TextUtils.isEmpty(jsonString)) {
			Gson gson = new Gson();
			try {
				result = gson.fromJson(jsonString, tType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public boolean putValue(String key, Object value) {
		boolean succeeded = false;
		// Only String, Integer, Long, Float and Boolean values are written. Any other type, null
		// included, writes nothing and returns false.
		if (value instanceof String) {
			succeeded = putEncryptedString(key, (String) value);
		} else if (value instanceof Integer) {
			succeeded = putInt(key, (int) value);
		} else if (value instanceof Long) {
			succeeded = putLong(key, (long) value);
		} else if (value instanceof Float) {
			succeeded = putFloat(key, (float) value);
		} else if (value instanceof Boolean) {
			succeeded = putBoolean(key, (boolean) value);
		}
		return succeeded;
	}

	public <T> T getValue(String key, T value) {
		T result = null;
		// The default's runtime type picks the getter, so an Integer 5 routes to
		// getIntWithDefault(key, 5). A null default or any other type returns null.
		if (value instanceof String) {
			String defaultString = (String) value;
			result = (T) getStringWithDefault(key, defaultString);
		} else if (value instanceof Integer) {
			int defaultInt = (Integer) value;
			result = (T) (Integer) getIntWithDefault(key, defaultInt);
		} else if (value instanceof Long) {
			long defaultLong = (Long) value;
			result = (T) (Long) getLongWithDefault(key, defaultLong);
		} else if (value instanceof Float) {
			float defaultFloat = (Float) value;
			result = (T) (Float) getFloatWithDefault(key, defaultFloat);
		} else if (value instanceof Boolean) {
			boolean defaultBoolean = (Boolean) value;
			result = (T) (Boolean) getBooleanWithDefault(key, defaultBoolean);
		}
		return result;
	}

}
