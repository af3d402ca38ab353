/*
 * Gson model of a single order's detail. It uses the same first eighteen JSON keys as MineOrder,
 * but the two classes share no parent, so a change to one must be copied to the other by hand.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 订单详情
 */

public class MineOrderDetail {

    @SerializedName("order_id")
    public String order_id;
    @SerializedName("seller_id")
    public String seller_id;
    @SerializedName("buyer_id")
    public String buyer_id;
    @SerializedName("user_head_pic")
    public String user_head_pic;
    @SerializedName("user_nick_name")
    public String user_nick_name;
    @SerializedName("user_gender")
    public int user_gender;
    @SerializedName("user_age")
    public int user_age;
    @SerializedName("user_tags")
    public String user_tags;
    @SerializedName("order_type")
    public int order_type;
    @SerializedName("item_id")
    public int item_id;
    @SerializedName("item_name")
    public String item_name;
    /**
     * As in MineOrder, the amounts are ints, so fractional JSON values fail to parse instead of
     * being rounded.
     */
    @SerializedName("order_amount")
    public int order_amount;
    @SerializedName("pay_amount")
    public int pay_amount;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("comment_status")
    public int comment_status;
    @SerializedName("order_service_status")
    public int order_service_status;
    @SerializedName("unit_price")
    public int unit_price;
    @SerializedName("unit_name")
    public String unit_name;
    /**
     * tax_amount takes the place of MineOrder's user_hx_id; there is no chat id in the detail.
     */
    @SerializedName("tax_amount")
    public int tax_amount;
}
