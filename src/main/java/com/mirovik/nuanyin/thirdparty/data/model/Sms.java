/*
 * Holds Gson-read data for an SMS request: an int next-step code, a check-code GUID and URL, and
 * ErrMsg text, exposed through plain getters and setters.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

public class Sms {
    /**
     * An absent next_action key leaves actionCode at 0, which callers cannot tell apart from an
     * explicit 0.
     */
    @SerializedName("next_action")
    private int actionCode;
    @SerializedName("checkcode_guid")
    private String codeGuid;
    @SerializedName("checkcode_url")
    private String codeUrl;
    @SerializedName("ErrMsg")
    private String error;

    public int getActionCode() {
        return actionCode;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public String getCodeGuid() {
        return codeGuid;
    }

    public void setCodeGuid(String codeGuid) {
        this.codeGuid = codeGuid;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
