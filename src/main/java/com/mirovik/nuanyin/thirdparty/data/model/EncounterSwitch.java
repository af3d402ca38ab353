/*
 * Gson model of two integer flags, meetUserStatus and hasReleaseGoods, read from JSON.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

public class EncounterSwitch {

    @SerializedName("meetUserStatus")
    public int meetUserStatus;
    @SerializedName("hasReleaseGoods")
    public int hasReleaseGoods;
}
