/*
 * Gson model of account counters: fans, follows, balance, frozen amount, income and deposit
 * balances. All are ints, so a key missing from the JSON leaves its field at 0.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 个人信息
 */

public class MineInfo {

    @SerializedName("fans_count")
    public int fans_count;
    @SerializedName("follow_count")
    public int follow_count;
    @SerializedName("balance")
    public int balance;
    @SerializedName("freezed")
    public int freezed;
    @SerializedName("incomeBalance")
    public int incomeBalance;
    @SerializedName("depositBalance")
    public int depositBalance;
}
