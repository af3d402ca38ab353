/*
 * Extracts order results from the data payload: the order id as text, the nested order object as
 * an Order, and the free_num count as an int.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.thirdparty.data.model.Order;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class OrderResponse extends BaseResponse {

    public @Nullable String getOrderId(@NotNull String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        return JsonUtils2.JsonParser.getString(jsonObject, "order_id");
    }

    public Order getOrder(@NotNull String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // The Order is built from data.order only, not from data itself.
        String orderString = JsonUtils2.JsonParser.getString(jsonObject, "order");
        return JsonUtils.getInstance().fromJsonClass(orderString, Order.class);
    }

    public @NotNull int getFreeNum(@NotNull String responseString){
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // free_num is taken as an int through JsonUtils2, so the caller gets a primitive count.
        return JsonUtils2.JsonParser.getInt(jsonObject, "free_num");
    }
}
