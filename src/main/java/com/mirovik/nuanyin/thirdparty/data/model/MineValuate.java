/*
 * Holds one evaluation record as Gson reads it from JSON, each public field filled from the
 * snake_case key in its annotation, with order, buyer, seller and item identifiers next to the
 * comment text, score and reviewer details.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

public class MineValuate{
    @SerializedName("order_id")
    public String order_id;

    @SerializedName("buyer_id")
    public String buyer_id;

    @SerializedName("seller_id")
    public String seller_id;

    @SerializedName("content")
    public String content;

    @SerializedName("user_tags")
    public String user_tags;

    /**
     * Numeric keys such as point land in int fields, so a missing key reads as 0 rather than null.
     */
    @SerializedName("point")
    public int point;

    @SerializedName("create_time")
    public String create_time;

    @SerializedName("user_nick_name")
    public String user_nick_name;

    @SerializedName("user_head_pic")
    public String user_head_pic;

    @SerializedName("comment_type")
    public int comment_type;

    @SerializedName("default_comment")
    public int default_comment;

    @SerializedName("item_id")
    public int item_id;

    @SerializedName("item_name")
    public String item_name;

    @SerializedName("unit_price")
    public int unit_price;

    @SerializedName("unit_name")
    public String unit_name;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("user_gender")
    public int user_gender;
}
