/*
 * Gson model for an order, with setters for most fields so a parsed order can be changed
 * afterwards. serviceStatus holds the raw order_service_status number, and ServiceStatus converts
 * between that number and a named state. goodsType, userName and userHeadPortraitUrl have no
 * setters and come only from parsing.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 订单
 */
public class Order {

    @SerializedName("order_id")
    private String id;
    //订单类型，3 为邂逅
    @SerializedName("order_type")
    private int type;
    /**
     * Integer rather than int, so a missing item_id stays null instead of becoming 0.
     */
    @SerializedName("item_id")
    private Integer itemId;
    @SerializedName("item_name")
    private String itemName;
    @SerializedName("unit_name")
    private String unitName;
    @SerializedName("unit_price")
    private int unitPrice;
    @SerializedName("buyer_id")
    private String buyerId;
    @SerializedName("seller_id")
    private String sellerId;
    /**
     * Raw number; getStatusValue maps it to a ServiceStatus, and a number outside 0 to 5 gives
     * null.
     */
    @SerializedName("order_service_status")
    private int serviceStatus;
    @SerializedName("goods_type")
    private int goodsType;
    //剩余时间(秒)
    @SerializedName("remain_time")
    private long remainTime;
    @SerializedName("user_nick_name")
    private String userName;
    @SerializedName("user_head_pic")
    private String userHeadPortraitUrl;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeadPortraitUrl() {
        return userHeadPortraitUrl;
    }

    /**
     * 订单服务状态(order_service_status)
     */
    public enum ServiceStatus {
        /**
         * The numbers happen to equal the ordinals, but the mapping uses only the stored value, so
         * reordering the constants keeps it intact.
         */
        WAITFORSERVICE(0),
        STARTED(1),
        PROVIDERREFUSE(2),
        PROVIDERTIMEOUT(3),
        SELLERCONFIRM(4),
        COMPLETED(5);
        private int value;

        ServiceStatus(int value) {
            this.value = value;
        }

        /**
         * Linear search over the six constants. For example, 4 gives SELLERCONFIRM, while 7 or -1
         * gives null, which callers must handle.
         */
        public static ServiceStatus getStatusValue(int value) {
            for (ServiceStatus status : values()) {
                if (value == status.value) {
                    return status;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }
}
