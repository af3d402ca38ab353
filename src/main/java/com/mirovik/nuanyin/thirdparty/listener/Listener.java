/*
 * Callback pair: onResult receives a string result, and onDone signals completion.
 */
package com.mirovik.nuanyin.thirdparty.listener;

public interface Listener {
    void onResult(String result);
    void onDone();
}
