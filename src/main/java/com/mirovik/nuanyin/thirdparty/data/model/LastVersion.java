/*
 * Gson model of the latest release: an integer version, a download URL, a list of instruction
 * lines and an integer force flag.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LastVersion {

    @SerializedName("version")
    public int version;
    @SerializedName("url")
    public String url;
    @SerializedName("instructions")
    public List<String> instructions;
    @SerializedName("force")
    public int force;

}
