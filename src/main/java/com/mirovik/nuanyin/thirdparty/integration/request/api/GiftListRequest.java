/*
 * Holds the gift list endpoint name and builds request maps: an empty one, and one naming seller,
 * item and quantity, all passed as given text.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import java.util.HashMap;
import java.util.Map;

public class GiftListRequest extends DeviceInfoRequest{

    public static String endpoint = "gift_list";

    public Map<String , String> emptyParams(){

        return new HashMap<>();
    }

    public Map<String , String> giftParams(String sellerId , String itemId, String quantity){
        Map<String, String> map = new HashMap<>();
        map.put("seller_id", sellerId);
        map.put("item_id", itemId);
        map.put("quantity", quantity);
        return map;
    }
}
