/*
 * Gson model for a gift that GiftDao also stores, the whole object as JSON and giftId in gift_id.
 * Several fields differ from their JSON keys: name, price, url and count come from gift_name,
 * gift_price, icon_url and quantity. It has no key field, so through GiftDao gifts can only be
 * inserted, listed or cleared with deleteAll.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 礼物：接口返回的礼物列表，缓存在本地数据库(GiftDao)
 */
public class Gift {

    @SerializedName("gift_id")
    private int giftId;
    @SerializedName("gift_name")
    private String name;
    @SerializedName("gift_price")
    private int price;
    @SerializedName("icon_url")
    private String url;
    @SerializedName("remark")
    private String remark;
    @SerializedName("unit_name")
    private String unitName;
    @SerializedName("quantity")
    private int count;

    public Gift(int giftId, String name, int price, String url, String remark, String unitName, int count) {
        this.giftId = giftId;
        this.name = name;
        this.price = price;
        this.url = url;
        this.remark = remark;
        this.unitName = unitName;
        this.count = count;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getRemark() {
        return remark;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getCount() {
        return count;
    }
}
