/*
 * Holds the string constants that keyed values are stored and read under, each a distinct "key_"
 * value, so the code that puts a value and the code that reads it back share one spelling.
 */
package com.mirovik.nuanyin.mine.constant;

public class IntentKeys {
    public static final String PERSON_INFO = "key_person_info";
    public static final String ORDER_ID = "key_order_id";
    public static final String MODIFY_PHONE_MODE = "key_modify_phone_mode";
    public static final String MODIFY_PHONE_NUM = "key_modify_phone_num";
    public static final String ORDER_MODE = "key_order_mode";
    public static final String GIFT_MODE = "key_gift_mode";
    public static final String RELEASE_MODE = "key_release_mode";
    public static final String TAG_MODE = "key_tag_mode";
    public static final String VOICE_CARD_STATUS = "key_voice_card_status";
    public static final String TAG_CHECKS = "key_tag_checks";
}
