/*
 * Callback that receives loaded data as a map from string keys.
 */
package com.mirovik.nuanyin.thirdparty.listener;

import java.util.Map;

public interface DataCallback<T> {
    void onData(Map<String, Object> data);
}
