/*
 * Holds the sms endpoint name and builds the map for an SMS request: the phone number plus a check
 * code and its guid, all passed through unchanged.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import java.util.HashMap;
import java.util.Map;

public class SmsRequest extends DeviceInfoRequest{

    public static String endpoint = "sms";

    public Map<String , String> smsParams(String phone , String checkcodeGuid , String checkcode ){
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("checkcode_guid", checkcodeGuid);
        params.put("checkcode", checkcode);
        return params;
    }

}
