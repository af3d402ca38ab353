/*
 * A Tag that also carries a type string and an icon address. name, id and selected go to the Tag
 * constructor, while type and imageUrl are read from the JSON keys type and image_url.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;
import com.sytatia.lib.Tag;

/**
 * 技能标签：标签名、id、分类类型(收费类型)与图标地址
 */
public class ServeTag extends Tag {

    @SerializedName("type")
    private String type;
    @SerializedName("image_url")
    private String imageUrl;

    public ServeTag(String name, String id, String type, boolean selected, String imageUrl) {
        super(name, id, selected);
        this.type = type;
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
