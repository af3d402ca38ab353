/*
 * Releases the shared AudioPlayer instance so nothing already playing keeps the audio output when
 * a voice call begins.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import android.content.Context;

import com.mirovik.nuanyin.core.manager.AudioPlayer;

/**
 * 语音通话前的准备
 */
public class CallUtils {

    /**
     * 停下正在外放的语音，通话独占声音
     */
    public static void beforeVoiceCall(Context context) {
        AudioPlayer.INSTANCE.release();
    }
}
