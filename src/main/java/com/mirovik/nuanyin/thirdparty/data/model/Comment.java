/*
 * Review entry that is also a multi-type list item. type has no @SerializedName, so Gson fills it
 * only from a key named type. Otherwise getItemType returns 0 until setType is called.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 技能评价
 */
public class Comment implements MultiItemEntity {

    //列表项类型
    private int type;
    //评分，满分 50
    @SerializedName("point")
    private int point;
    @SerializedName("content")
    private String content;
    @SerializedName("buyer_mask_name")
    private String buyerMaskName;
    @SerializedName("buyer_avator")
    private String buyerAvator;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPoint() {
        return point;
    }

    public String getContent() {
        return content;
    }

    public String getBuyerMaskName() {
        return buyerMaskName;
    }

    public String getBuyerAvator() {
        return buyerAvator;
    }
}
