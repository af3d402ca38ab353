/*
 * Gson model that carries only an order_id string from a response.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

public class EncounterOrder {
    @SerializedName("order_id")
    public String order_id;
}
