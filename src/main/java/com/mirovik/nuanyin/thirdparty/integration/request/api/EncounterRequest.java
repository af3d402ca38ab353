/*
 * Builds request parameter maps for the encounter feature and defines its string keys. Each static
 * helper returns a new HashMap whose values are all strings, with booleans encoded as "1" and "0".
 * No helper keeps state, so they can be called in any order.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members, so no instance is needed; the MEET_ constants are plain strings, each
 * distinct from the others.
 */
public class EncounterRequest {
    public static final String MEET_SWITCH = "key_meet_switch";
    public static final String MEET_GET_SWITCH = "key_meet_get_switch";
    public static final String MEET_GET_BALANCE = "key_meet_get_balance";
    public static final String MEET_FREE_TIME = "key_meet_free_time";
    public static final String MEET_ENCOUNTER = "key_meet_encounter";
    public static final String MEET_VOICE_CARD = "key_meet_voice_card";
    public static final String MEET_ALL_LIST = "key_meet_all_list";
    public static final String MEET_MATCH_LIST = "key_meet_match_list";
    public static final String MEET_COMPLETE_ORDER = "key_meet_complete_order";

    /**
     * A null lastId becomes an empty string, so last_encounter is always present. getAll true
     * sends "1", false sends "0".
     */
    public static Map<String, String> getOnlineMeetListMap(boolean getAll, String lastId){
        if(lastId == null) lastId = "";
        Map<String ,String> map = new HashMap<>();
        // Example: getOnlineMeetListMap(true, null) yields isGetAll "1" and last_encounter "".
        map.put("isGetAll", getAll?"1":"0");
        map.put("last_encounter", lastId);

        return map;
    }

    /**
     * true sends "1", false sends "0".
     */
    public static Map<String, String> getMeetSwitchMap(boolean isOn){
        Map<String ,String> map = new HashMap<>();
        map.put("switch_on", isOn?"1":"0");
        return map;
    }

    /**
     * item_id is a fixed value, independent of any caller input.
     */
    public static Map<String ,String> itemParams(){
        Map<String , String> map = new HashMap<>();
        map.put("item_id", "-1");
        return map;
    }
}
