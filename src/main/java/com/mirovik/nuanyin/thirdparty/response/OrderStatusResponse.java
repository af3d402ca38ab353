/*
 * Splits an order-status reply into buyer orders, seller orders and a voice status.
 * getOrderStatuses gathers all three into one map under fixed keys. getVoiceStatus reads the voice
 * status alone when the order lists are not needed.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.google.gson.reflect.TypeToken;
import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.thirdparty.data.model.Order;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderStatusResponse extends BaseResponse {

    public Map<String, Object> getOrderStatuses(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String buyerOrderString = JsonUtils2.JsonParser.getString(jsonObject, "order_status_buyer_list");
        String sellerOrderString = JsonUtils2.JsonParser.getString(jsonObject, "order_status_seller_list");
        String voiceStatus = JsonUtils2.JsonParser.getString(jsonObject, "voice_status");
        // Both lists use the same Order model and the same type token; only the source key
        // differs.
        List<Order> buyOrders = JsonUtils.getInstance().fromJsonType(buyerOrderString, new TypeToken<List<Order>>() {
        }.getType());
        List<Order> sellerOrder = JsonUtils.getInstance().fromJsonType(sellerOrderString, new TypeToken<List<Order>>() {
        }.getType());
        // Callers read this map by buy_order and seller_order, which differ from the reply keys,
        // plus voice_status. The values are List<Order>, List<Order> and String, so readers must
        // cast.
        Map<String, Object> params = new HashMap<>();
        params.put("buy_order", buyOrders);
        params.put("seller_order", sellerOrder);
        params.put("voice_status", voiceStatus);
        return params;
    }

    public String getVoiceStatus(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        return JsonUtils2.JsonParser.getString(jsonObject, "voice_status");
    }
}
