/*
 * Gson model of one blocked user: id, nickname, picture URL, integer gender and age, birthday,
 * tags and remark. Each JSON key matches its field name.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 黑名单
 */

public class MineBlack {

    @SerializedName("user_id")
    public String user_id;
    @SerializedName("nick_name")
    public String nick_name;
    @SerializedName("pic_url")
    public String pic_url;
    @SerializedName("gender")
    public int gender;
    @SerializedName("age")
    public int age;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("tags")
    public String tags;
    @SerializedName("remark")
    public String remark;
}
