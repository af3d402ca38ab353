/*
 * Represents one service listing read from JSON by Gson and shown through Android data binding:
 * each @Bindable getter exposes a field, and its setter stores the value then calls
 * notifyPropertyChanged with the matching BR id so bound views refresh. Gson writes fields by
 * reflection, so deserialisation fires no change events; only setter calls do. The type field
 * doubles as the multi-item view type that getItemType returns to the list adapter.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.mirovik.nuanyin.thirdparty.BR;

public class Serve extends BaseObservable implements MultiItemEntity {
    public static final int COMMON = 1;
    public static final int FIXED = 3;
    /**
     * Key names in the annotations differ from field names, such as goods_type feeding serveType
     * and card_pic_url feeding voiceCard, so rename JSON keys only in the annotations.
     */
    @SerializedName("goods_id")
    private int id;
    @SerializedName("goods_name")
    private String name;
    @SerializedName("category_type")
    private int categoryType;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("goods_type")
    private int serveType;
    @SerializedName("tags")
    private String tags;
    @SerializedName("unit")
    private String unit;
    /**
     * Price, quantity and deal count are kept as Strings, so any arithmetic needs parsing by the
     * caller, unlike the int unit_price in MineValuate.
     */
    @SerializedName("unit_price")
    private String unitPrice;
    @SerializedName("quantity")
    private String quantity;
    /**
     * Gson fills dealNum from either deal_num or order_count, so two response shapes share this
     * class; serialising always writes deal_num.
     */
    @SerializedName(value = "deal_num",alternate = "order_count")
    private String dealNum;
    @SerializedName("conver_url")
    private String converUrl;
    @SerializedName("sellerid")
    private String sellerId;
    @SerializedName("seller_nickname")
    private String sellerName;
    @SerializedName("seller_online")
    private int sellerOnline;
    @SerializedName("seller_gender")
    private int sellerGender;
    @SerializedName("seller_age")
    private int sellerAge;
    @SerializedName("head_pic_url")
    private String headPicUrl;
    @SerializedName("voice_url")
    private String voiceUrl;
    @SerializedName("card_pic_url")
    private String voiceCard;

    /**
     * score likewise accepts deal_score or average_point and stays 0.0 when neither key is
     * present.
     */
    @SerializedName(value = "deal_score", alternate = "average_point")
    private float score;
    @SerializedName("remark")
    private String remark;
    /**
     * gameLevel and type carry no annotation, so their JSON keys, if any, follow the Gson naming
     * policy in use.
     */
    private String gameLevel;
    private int type;

    /**
     * The empty constructor lets Gson build instances before filling fields.
     */
    public Serve(){}

    /**
     * Builds a listing locally from form-style values; every other field keeps its default, e.g.
     * sellerId null, score 0.0 and type 0, and no change events fire.
     */
    public Serve(int id, String name, String categoryName, String unit, String quantity, String unitPrice, String remark, String gameLevel) {
        this.id = id;
        this.name = name;
        this.categoryName = categoryName;
        this.unit = unit;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.remark = remark;
        this.gameLevel = gameLevel;
    }

    @Bindable
    public int getType() {
        return this.type;
    }

    /**
     * Because getItemType reads this same field, changing type here also changes the view type
     * reported to the list adapter.
     */
    public void setType(int type) {
        this.type = type;
        notifyPropertyChanged(BR.type);
    }

    @Bindable
    public int getId() {
        return this.id;
    }

    /**
     * Like every setter here, it assigns before notifying, so listeners reading the getter during
     * the callback see the new value.
     */
    public void setId(int id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }

    @Bindable
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
        notifyPropertyChanged(BR.categoryType);
    }

    @Bindable
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        notifyPropertyChanged(BR.categoryId);
    }

    @Bindable
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        notifyPropertyChanged(BR.categoryName);
    }

    @Bindable
    public int getServeType() {
        return serveType;
    }

    public void setServeType(int serveType) {
        this.serveType = serveType;
        notifyPropertyChanged(BR.serveType);
    }

    @Bindable
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
        notifyPropertyChanged(BR.tags);
    }

    @Bindable
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        notifyPropertyChanged(BR.unit);
    }

    @Bindable
    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
        notifyPropertyChanged(BR.unitPrice);
    }

    @Bindable
    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
        notifyPropertyChanged(BR.quantity);
    }

    @Bindable
    public String getDealNum() {
        return dealNum;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
        notifyPropertyChanged(BR.dealNum);
    }

    @Bindable
    public String getConverUrl() {
        return converUrl;
    }

    public void setConverUrl(String converUrl) {
        this.converUrl = converUrl;
        notifyPropertyChanged(BR.converUrl);
    }

    /**
     * sellerId comes from the key sellerid, with no underscore unlike the other seller_ keys.
     */
    @Bindable
    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
        notifyPropertyChanged(BR.sellerId);
    }

    @Bindable
    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
        notifyPropertyChanged(BR.sellerName);
    }

    /**
     * sellerOnline, sellerGender and sellerAge are ints, reading 0 when their keys are absent.
     */
    @Bindable
    public int getSellerOnline() {
        return sellerOnline;
    }

    public void setSellerOnline(int sellerOnline) {
        this.sellerOnline = sellerOnline;
        notifyPropertyChanged(BR.sellerOnline);
    }

    @Bindable
    public int getSellerGender() {
        return sellerGender;
    }

    public void setSellerGender(int sellerGender) {
        this.sellerGender = sellerGender;
        notifyPropertyChanged(BR.sellerGender);
    }

    @Bindable
    public int getSellerAge() {
        return sellerAge;
    }

    public void setSellerAge(int sellerAge) {
        this.sellerAge = sellerAge;
        notifyPropertyChanged(BR.sellerAge);
    }

    @Bindable
    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
        notifyPropertyChanged(BR.headPicUrl);
    }

    @Bindable
    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
        notifyPropertyChanged(BR.voiceUrl);
    }

    @Bindable
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
        notifyPropertyChanged(BR.remark);
    }

    @Bindable
    public String getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
        notifyPropertyChanged(BR.gameLevel);
    }

    /**
     * Score is a float, so rounding for display is left to the binding layout or caller.
     */
    @Bindable
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
        notifyPropertyChanged(BR.score);
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Bindable
    public String getVoiceCard() {
        return voiceCard;
    }

    public void setVoiceCard(String voiceCard) {
        this.voiceCard = voiceCard;
        notifyPropertyChanged(BR.voiceCard);
    }
}
