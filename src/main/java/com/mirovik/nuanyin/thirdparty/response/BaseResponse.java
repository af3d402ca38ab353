/*
 * Shared base for the response parsers: parse reads the common JSON envelope into the fields
 * below, and subclasses then parse the returned data text again for their own keys.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.mirovik.nuanyin.core.utils.JsonUtils2;

import org.json.JSONObject;

public abstract class BaseResponse {

    /**
     * These fields hold whatever the last parse on this instance read, so each new call overwrites
     * them.
     */
    protected Integer returnCode;
    protected String message;
    protected String data;

    // Reads the response envelope and returns its "data" payload.
    protected String parse(String responseString) {
        JSONObject resp = JsonUtils2.JsonParser.parse(responseString);
        returnCode = JsonUtils2.JsonParser.getInt(resp, "return_code");
        message = JsonUtils2.JsonParser.getString(resp, "return_message");
        data = JsonUtils2.JsonParser.getString(resp, "data");
        return data;
    }

    /**
     * Reads only return_message, leaving returnCode and data as an earlier parse left them.
     */
    public String parseMessage(String responseString){
        JSONObject resp = JsonUtils2.JsonParser.parse(responseString);
        JSONObject jsonObject = resp;
        message = JsonUtils2.JsonParser.getString(jsonObject, "return_message");
        return message;
    }
}
