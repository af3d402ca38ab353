/*
 * Reads voice-card replies: the card is taken from the nested voice_card object in data, and
 * generate_enable is turned into a boolean.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.thirdparty.data.model.VoiceCard;

import org.json.JSONObject;

public class VoiceCardResponse extends BaseResponse {

    public VoiceCard getVoiceCard(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String voiceCardString = JsonUtils2.JsonParser.getString(jsonObject, "voice_card");
        // Only data.voice_card is mapped; keys beside it are not read.
        return JsonUtils.getInstance().fromJsonClass(voiceCardString, VoiceCard.class);
    }

    public boolean isGenerateEnabled(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // Any nonzero value counts as enabled: 1 or 2 give true, and only 0 gives false.
        return JsonUtils2.JsonParser.getInt(jsonObject, "generate_enable") != 0;
    }
}
