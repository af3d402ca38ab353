/*
 * Gson model of one gift entry: integer id, price and quantity, plus name, icon URL and remark
 * strings.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 礼物信息
 */

public class MineGift {

    @SerializedName("gift_id")
    public int gift_id;
    @SerializedName("gift_name")
    public String gift_name;
    @SerializedName("icon_url")
    public String icon_url;
    @SerializedName("gift_price")
    public int gift_price;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("remark")
    public String remark;
}
