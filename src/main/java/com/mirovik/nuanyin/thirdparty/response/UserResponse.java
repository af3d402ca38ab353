/*
 * Maps the whole data payload of a reply onto a User, after parse stores the envelope fields on
 * this instance.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.thirdparty.data.model.User;

public class UserResponse extends BaseResponse {

    public User getUser(String responseString) {
        String data = parse(responseString);
        return JsonUtils.getInstance().fromJsonClass(data, User.class);
    }
}
