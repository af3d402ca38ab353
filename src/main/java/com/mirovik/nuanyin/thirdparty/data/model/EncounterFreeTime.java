/*
 * Gson model for a free_num and query_date pair, both kept as strings.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

public class EncounterFreeTime {

    @SerializedName("free_num")
    public String free_num;
    @SerializedName("query_date")
    public String query_date;
}
