/*
 * Carries a mobile number, message token and int type through Gson, plus any ErrMsg text the JSON
 * holds.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

public class MineVerifyMsgCode{
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("msg_token")
    public String msg_token;
    @SerializedName("type")
    public int type;
    @SerializedName("ErrMsg")
    public String ErrMsg;
}
