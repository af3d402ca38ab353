/*
 * Turns encounter replies into model objects. Each method first runs parse, which also updates the
 * inherited returnCode and message. getMeetUsers reads the meet_users array out of data. The
 * order, free-time, switch and voice-card getters map the whole data object onto one model class,
 * so those models' fields must match data's top-level keys.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.google.gson.reflect.TypeToken;
import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.thirdparty.data.model.EncounterFreeTime;
import com.mirovik.nuanyin.thirdparty.data.model.EncounterOrder;
import com.mirovik.nuanyin.thirdparty.data.model.EncounterSwitch;
import com.mirovik.nuanyin.thirdparty.data.model.EncounterUser;
import com.mirovik.nuanyin.thirdparty.data.model.EncounterVoiceCard;

import org.json.JSONObject;

import java.util.ArrayList;

public class EncounterResponse extends BaseResponse {

    public ArrayList<EncounterUser> getMeetUsers(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // meet_users is read back as JSON text, then turned into an EncounterUser list through the
        // generic type token.
        String userString = JsonUtils2.JsonParser.getString(jsonObject, "meet_users");
        return JsonUtils.getInstance().fromJsonType(userString, new TypeToken<ArrayList<EncounterUser>>() {
        }.getType());
    }

    public EncounterOrder getOrder(String responseString) {
        String data = parse(responseString);
        // The whole data object becomes the EncounterOrder; no inner key is selected.
        return JsonUtils.getInstance().fromJsonClass(data, EncounterOrder.class);
    }

    public EncounterFreeTime getFreeTime(String responseString) {
        String data = parse(responseString);
        return JsonUtils.getInstance().fromJsonClass(data, EncounterFreeTime.class);
    }

    public EncounterSwitch getSwitch(String responseString) {
        String data = parse(responseString);
        return JsonUtils.getInstance().fromJsonClass(data, EncounterSwitch.class);
    }

    public EncounterVoiceCard getVoiceCard(String responseString) {
        String data = parse(responseString);
        return JsonUtils.getInstance().fromJsonClass(data, EncounterVoiceCard.class);
    }
}
