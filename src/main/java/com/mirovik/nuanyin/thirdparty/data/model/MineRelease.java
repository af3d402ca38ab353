/*
 * Gson model of one published work: id, owner id, title, content, cover URL, full voice and
 * audition URLs, and an integer pay type, status, category and recommend type. It also holds
 * create and update times as strings and a category tag.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 发布管理
 */

public class MineRelease {

    /**
     * opus_id is an int while user_id is a string, so the JSON must send a whole number for this
     * key.
     */
    @SerializedName("opus_id")
    public int opus_id;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("cover_url")
    public String cover_url;
    @SerializedName("voice_url")
    public String voice_url;
    @SerializedName("audition_url")
    public String audition_url;
    @SerializedName("pay_type")
    public int pay_type;
    @SerializedName("status")
    public int status;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("update_time")
    public String update_time;
    @SerializedName("category")
    public int category;
    @SerializedName("recommend_type")
    public int recommend_type;
    @SerializedName("category_tag")
    public String category_tag;
}
