/*
 * Exposes parameter builders inherited from UserRelationRequest under user-facing names, so every
 * map comes from the parent. getUserId and getRelationship share userIdParams, getUserState passes
 * one id to userIdsParams, getDefriend uses blockedParams and getUserBalance sends emptyParams;
 * the two KEY_ fields re-expose the parent's keys.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import java.util.Map;

/**
 * 用户资料、在线状态、关系、拉黑与余额的请求参数，沿用 UserRelationRequest 的参数
 */
public class UserRequest extends UserRelationRequest {

    public static String key = "key_user";
    public static String KEY_ONLINE_STATUS = ONLINE_STATUS_KEY;
    public static String KEY_RELATION_SHIP = RELATION_SHIP_KEY;

    public Map<String, String> getUserId(String userId) {
        return userIdParams(userId);
    }

    public Map<String, String> getUserState(String userId) {
        return userIdsParams(userId);
    }

    public Map<String, String> getRelationship(String userId) {
        return userIdParams(userId);
    }

    public Map<String, String> getDefriend(String userId) {
        return blockedParams(userId);
    }

    public Map<String, String> getUserBalance() {
        return emptyParams();
    }
}
