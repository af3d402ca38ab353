/*
 * Builds request parameter maps for voice-card calls; each method puts one caller value under one
 * fixed key in a new HashMap.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

public class VoiceCardRequest extends DeviceInfoRequest {

    /**
     * Same text as the key VoiceCardResponse reads from the data payload.
     */
    public static String key = "voice_card";

    public Map<String, String> queryVoiceCard(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        return map;
    }

    public @Nullable Map<String, String> buildVoiceUrlParams(String voiceUrl){
        Map<String, String> map = new HashMap<>();
        map.put("voice_url", voiceUrl);
        return map;
    }
}
