package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK (not served): WeChat's answer, of a type (5 = pay), with an error
 * code (0 = done, -2 = cancelled) and text.
 */
public class BaseResp {

    public int errCode;
    public String errStr;
    private final int type;

    public BaseResp(int type, int errCode, String errStr) {
        this.type = type;
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public int getType() {
        return type;
    }
}
