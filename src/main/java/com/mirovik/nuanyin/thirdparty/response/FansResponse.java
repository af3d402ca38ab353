/*
 * Parses the fan array of a reply's data payload into User objects that all carry the same
 * friendliness mark.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.google.gson.reflect.TypeToken;
import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.thirdparty.data.model.User;

import org.json.JSONObject;

import java.util.List;

public class FansResponse extends BaseResponse {

    /**
     * Fans come from data.fans_list and each gets friendliness 2 (following me), while
     * FollowResponse gives follows 1.
     */
    public List<User> getFans(String responseString) {
        // parse has to run first: it stores returnCode and message on this instance and yields the
        // data text that holds fans_list.
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String fansString = JsonUtils2.JsonParser.getString(jsonObject, "fans_list");
        List<User> fans = JsonUtils.getInstance().fromJsonType(fansString, new TypeToken<List<User>>() {
        }.getType());
        for (User user : fans) {
            // The mark is set on the deserialized objects themselves, so every element of the
            // returned list carries it.
            user.setFriendliness(2);
        }
        return fans;
    }
}
