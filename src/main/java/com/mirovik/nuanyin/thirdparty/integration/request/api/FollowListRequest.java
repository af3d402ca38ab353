/*
 * Holds the follow list endpoint name and builds two maps: paging with a fixed size of twenty, and
 * the target user id with a follow status passed through as given.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

public class FollowListRequest extends DeviceInfoRequest {

    public static String endpoint = "follow_list";

    public Map<String , String> pageParams(int page){
        Map map = new HashMap<>();
        map.put("pagesize","20");
        map.put("pageindex", "" + page);
        return map;
    }

    @Nullable
    public Map<String , String> followParams(String userId ,  String status){
        Map<String , String> hashMap = new HashMap<>();
        hashMap.put("follow_user_id", userId);
        hashMap.put("follow", status);
        return hashMap;
    }
}
