/*
 * Names three request modes, each pairing an int code with a lowercase text label; no method maps
 * a code back to a constant.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

public enum RequestMode {
    REFRESHING(1, "refreshing"), LOADING(2, "loading"), FIRST_REQUEST(3, "first_request");
    private int value;
    private String operate;

    RequestMode(int value, String operate) {
        this.value = value;
        this.operate = operate;
    }

    public int getValue() {
        return value;
    }

    public String getOperate() {
        return operate;
    }
}
