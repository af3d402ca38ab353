/*
 * Maps the whole data payload of a reply onto an Sms object, after parse stores the envelope
 * fields on this instance.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.thirdparty.data.model.Sms;

public class SmsResponse extends BaseResponse {

    public Sms getSms(String responseString) {
        String data = parse(responseString);
        return JsonUtils.getInstance().fromJsonClass(data, Sms.class);
    }
}
