/*
 * Holds the heartbeat endpoint name and builds heartbeat and order status parameter maps from
 * caller-supplied strings.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

public class HeartBeatRequest extends DeviceInfoRequest{

    public static String endpoint = "heartBeat";

    /**
     * Both status values go in unchanged, and a new map is returned on each call.
     */
    @Nullable
    public Map<String , String> heartBeatParams(String imStatus , String voiceStatus){
        Map<String , String> map = new HashMap<>();
        map.put("hx_status", imStatus);
        map.put("voice_status", voiceStatus);
        // The order status list is always sent as the text of an empty JSON array.
        map.put("order_status_list", "[]");
        return map;
    }

    @Nullable
    public Map<String , String> orderStatusParams(String orderId , String buyerId , String sellerId ,
                                                  String orderStatus){
        Map<String , String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("buyer_id", buyerId);
        map.put("seller_id", sellerId);
        map.put("voice_status", orderStatus);
        return map;
    }

}
