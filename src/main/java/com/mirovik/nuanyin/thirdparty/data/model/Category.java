/*
 * Gson model for a skill category. The constructor fills only id, name and imageUrls and leaves
 * chargingType and type at 0, while parsing can fill all five. imageUrls stays raw JSON text that
 * each user must parse.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 技能分类(应用配置 enums_goods_category_type)
 */
public class Category {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * 图片地址的 JSON 文本，键为 b_ori、b_highlight、highlight
     */
    @SerializedName("image_urls")
    private String imageUrls;
    @SerializedName("charging_type")
    private int chargingType;
    /**
     * 分类类型(应用配置 enums_goods_category_type 的 id)
     */
    @SerializedName("type")
    private int type;

    public Category(int id, String name, String imageUrls) {
        this.id = id;
        this.name = name;
        this.imageUrls = imageUrls;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public int getChargingType() {
        return chargingType;
    }

    public int getType() {
        return type;
    }
}
