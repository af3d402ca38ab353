/*
 * Gson model for a user that UserDao also stores. primaryKey is transient, so Gson leaves it out
 * of both the stored JSON and parsing, and UserDao fills it from the row _id after an insert and
 * when loading. id and hxUserId are copied into the user_id and hx_user_id columns for lookups.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户：接口返回的用户信息，也保存在本地数据库(UserDao)
 */
public class User {

    /**
     * 本地数据库主键
     */
    private transient Long primaryKey;
    @SerializedName("user_id")
    private String id;
    //环信的用户id
    @SerializedName("hx_user_id")
    private String hxUserId;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("pic_url")
    private String headPortraitUrl;
    //在线状态
    @SerializedName("status")
    private String status;
    //1 商家
    @SerializedName("user_type")
    private int type;
    //1 关注 2 粉丝 3 互相关注
    private int friendliness;
    @SerializedName("hobby")
    private String hobby;
    @SerializedName("gender")
    private String gender;
    @SerializedName("age")
    private String age;
    @SerializedName("constellation")
    private String constellation;
    @SerializedName("suit_constellation")
    private String suitConstellation;
    @SerializedName("level_name")
    private String levelName;
    @SerializedName("love_value")
    private String loveValue;
    @SerializedName("wealth_value")
    private String wealthValue;
    @SerializedName("fans_count")
    private String fansNum;

    /**
     * Gson can build users through this no-argument constructor, so every field starts at null or
     * 0 until set from JSON.
     */
    public User() {
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    /**
     * UserDao passes the long from insert, autoboxed, so a failed insert stores -1 here.
     */
    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHxUserId() {
        return hxUserId;
    }

    public void setHxUserId(String hxUserId) {
        this.hxUserId = hxUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Per the field note, 1 marks a seller; a missing user_type reads as 0.
     */
    public int getType() {
        return type;
    }

    public int getFriendliness() {
        return friendliness;
    }

    public void setFriendliness(int friendliness) {
        this.friendliness = friendliness;
    }

    public String getHobby() {
        return hobby;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getSuitConstellation() {
        return suitConstellation;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLoveValue() {
        return loveValue;
    }

    public String getWealthValue() {
        return wealthValue;
    }

    public String getFansNum() {
        return fansNum;
    }
}
