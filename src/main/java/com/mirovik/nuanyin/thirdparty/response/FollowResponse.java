/*
 * Parses the follow array of a reply's data payload into User objects that all carry the same
 * friendliness mark.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.google.gson.reflect.TypeToken;
import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.thirdparty.data.model.User;

import org.json.JSONObject;

import java.util.List;

public class FollowResponse extends BaseResponse {

    /**
     * Follows come from data.follow_list and each gets friendliness 1 (followed by me), while
     * FansResponse gives fans 2.
     */
    public List<User> getFollows(String responseString) {
        // parse has to run first: it stores returnCode and message on this instance and yields the
        // data text that holds follow_list.
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String followString = JsonUtils2.JsonParser.getString(jsonObject, "follow_list");
        List<User> follows = JsonUtils.getInstance().fromJsonType(followString, new TypeToken<List<User>>() {
        }.getType());
        for (User user : follows) {
            // The mark is set on the deserialized objects themselves, so every element of the
            // returned list carries it.
            user.setFriendliness(1);
        }
        return follows;
    }
}
