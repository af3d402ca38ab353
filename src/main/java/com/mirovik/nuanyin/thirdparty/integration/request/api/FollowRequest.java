/*
 * follow passes userId and the flag unchanged to the inherited followParams and returns that map
 * as it is.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import java.util.Map;

/**
 * 关注/取消关注(follow 为 "1" 或 "0")
 */
public class FollowRequest extends FollowListRequest {

    public static String key = "key_follow";

    public Map<String, String> follow(String userId, String follow) {
        return followParams(userId, follow);
    }
}
