/*
 * Holds the sound wave key and builds one-entry voice_url maps; voiceParams and voiceUrlParams
 * produce identical maps from their single argument.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

public class SoundWaveRequest extends DeviceInfoRequest{

    public static String key = "sound_wave";

    @Nullable
    public Map<String , String> voiceParams(String voiceUrl){
        Map<String , String> map = new HashMap<>();
        map.put("voice_url", voiceUrl);
        return map;
    }

    @Nullable
    public Map<String , String> voiceUrlParams(String url){
        Map<String , String> map = new HashMap<>();
        map.put("voice_url", url);
        return map;
    }

}
