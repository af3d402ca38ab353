/*
 * Holds an order key and several string constants naming order queries, and builds the parameter
 * maps for order calls. These cover creating an order, addressing one by id, querying by seller,
 * changing an order's quantity and filtering another user's orders by type.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

public class OrderRequest extends DeviceInfoRequest {

    /**
     * These are mutable public statics, so assigning one changes it for every user of the class.
     */
    public static String key = "order";
    public static String KEY_QUERY_ORDER = "key_query_order";
    public static String KEY_VOICE_ORDER = "key_voice_order";
    public static String FREE_ORDER_KEY = "key_free_order";
    public static String CONTINUE_ORDER_KEY = "key_continue_order";

    @NotNull
    public Map<String, String> createOrderParams(String sellerId, String itemId, String isVoiceCall, String quantity) {
        Map<String, String> map = new HashMap<>();
        map.put("seller_id", sellerId);
        map.put("item_id", itemId);
        // The voice-call flag travels as whatever text the caller passes.
        map.put("is_voice", isVoiceCall);
        map.put("quantity", quantity);
        return map;
    }

    @Nullable
    public Map<String, String> orderIdParams(@Nullable String orderId) {
        Map<String, String> map = new HashMap<>();
        // A null order id is kept as a null value, which HashMap accepts.
        map.put("order_id", orderId);
        return map;
    }

    @Nullable
    public  Map<String, String> sellerParams(@Nullable String sellerId) {
        Map<String, String> map = new HashMap<>();
        map.put("seller_id", sellerId);
        return map;
    }

    @Nullable
    public Map<String, String> orderQuantityParams(String orderId, String quantity) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("quantity", quantity);
        return map;
    }

    @NotNull
    public Map<String, String> otherUserOrderParams(String otherUserId, String orderType){
        Map<String, String> map = new HashMap<>();
        map.put("other_user_id", otherUserId);
        map.put("order_type", orderType);

        return map;
    }

}
