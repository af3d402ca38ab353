/*
 * Gson model of one album photo with id, full and thumbnail URLs. progress has no JSON key and
 * starts at 1.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 个人相册信息
 */

public class MineAlbum {

    @SerializedName("id")
    public String id;
    @SerializedName("photo_url")
    public String photo_url;
    @SerializedName("thumbnail_url")
    public String thumbnail_url;
    public double progress = 1;
}
