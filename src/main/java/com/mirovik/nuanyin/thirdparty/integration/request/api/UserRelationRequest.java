/*
 * Holds the user endpoint name and relation key strings, and builds the parameter maps for user
 * relation calls. These cover profile edits, follow and unfollow, lookups by chat user id, by one
 * or two user ids or by an id list, blocking, and paging. Each builder returns a new map on every
 * call. conversationParams is the one builder that derives a value: it picks the other participant
 * from a chat conversation's last message.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import com.hyphenate.chat.EMConversation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

public class UserRelationRequest extends DeviceInfoRequest{

    /**
     * These are mutable public statics, so assigning one changes it for every user of the class.
     */
    public static String endpoint = "user";

    public static String RELATION_LIST_KEY = "key_relation_list";
    public static String RELATION_SHIP_KEY = "key_relation_ship";
    public static String ONLINE_STATUS_KEY = "key_online_status";
    public static String BLACKLIST_KEY = "key_blacklist";
    public static String INTIMACY_KEY = "key_intimacy";
    public static String CANCEL_FOLLOW_KEY = "key_cancel_follow";

    /**
     * sex is concatenated with an empty string, which leaves text as it is but turns a null into
     * the string "null".
     */
    public Map<String, String> profileParams(String picUrl, String nickname, String sex, String birthday) {
        Map params = new HashMap();
        params.put("pic_url", picUrl);
        params.put("nick_name", nickname);
        params.put("gender", sex + "");
        params.put("birthday", birthday);
        return params;
    }

    public Map<String , String> followParams(String userId,String status){
        Map<String , String> hashMap = new HashMap<>();
        hashMap.put("follow_user_id", userId);
        hashMap.put("follow", status);
        return hashMap;
    }

    /**
     * Unfollow sends only follow_user_id, without the follow status that followParams adds.
     */
    public Map<String , String> unfollowParams(String userId){
        Map<String , String> hashMap = new HashMap<>();
        hashMap.put("follow_user_id", userId);
        return hashMap;
    }

    @Nullable
    public Map<String , String> hxUserParams(String hxUserId){
        Map<String , String> hashMap = new HashMap<>();
        hashMap.put("hx_user_id", hxUserId);
        return hashMap;
    }

    /**
     * Sends whichever side of the last message is not myUserId: the recipient if the message came
     * from myUserId, otherwise the sender. Returns null when the conversation is null or has no last message.
     */
    @Nullable
    public Map<String , String> conversationParams(@Nullable EMConversation conversation , String myUserId){
        if (conversation == null || conversation.getLastMessage() == null) {
            return null;
        }
        String otherId = conversation.getLastMessage().getFrom().equals(myUserId) ?
                conversation.getLastMessage().getTo() : conversation.getLastMessage().getFrom();
        Map<String , String> hashMap = new HashMap<>();
        hashMap.put("user_id", otherId);
        return hashMap;
    }

    /**
     * otherUserParams and userPairParams build the same two-entry map of user_id and
     * other_user_id.
     */
    @Nullable
    public  Map<String, String> otherUserParams(String userId, String otherUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("other_user_id", otherUserId);

        return map;
    }

    /**
     * emptyParams and defaultParams each return a new empty map.
     */
    @Nullable
    public Map<String, String> emptyParams(){

        return new HashMap<>();
    }

    @NotNull
    public Map<String , String> userIdParams(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);

        return map;
    }

    /**
     * Uses the same blocked_user_id key as PersonRequest.blockedUserParams.
     */
    public Map<String, String> blockedParams(String blockedUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("blocked_user_id", blockedUserId);

        return map;
    }

    /**
     * Fixed page size of twenty with the index as text, so 2 gives pageindex "2".
     */
    @Nullable
    public Map<String, String> pageParams(int pageIndex) {
        Map map = new HashMap<>();
        map.put("pagesize", "20");
        map.put("pageindex", "" + pageIndex);
        return map;
    }

    @Nullable
    public  Map<String, String> userPairParams(String userId, String otherUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("other_user_id", otherUserId);

        return map;
    }

    /**
     * user_ids takes one string as given; any separator between the ids is left to the caller.
     */
    @Nullable
    public  Map<String, String> userIdsParams(String userIds) {
        Map<String, String> map = new HashMap<>();
        map.put("user_ids", userIds);

        return map;
    }
    @Nullable
    public  Map<String, String> defaultParams() {

        return new HashMap<>();
    }


}
