/*
 * Gson model for one banner, read from pic_url and jump_url. It has no setters, so values come
 * only from parsing.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 推荐页轮播图(应用配置 recommend_banner)
 */
public class Banner {

    @SerializedName("pic_url")
    private String picUrl;
    @SerializedName("jump_url")
    private String jumpUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
