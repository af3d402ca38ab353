/*
 * Callbacks that RecorderLayout fires for start, finish, left-zone release, too-short and cancel
 * outcomes.
 */
package com.evdenia.lib;

public interface RecorderListener {
     void onFinish(double time);
     void onStart();
     void onLeftRelease(double time);
     void onTooShort();
     void onCancel();
}
