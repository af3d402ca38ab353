package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK (not served): a request sent to WeChat.
 */
public abstract class BaseReq {

    public abstract int getType();
}
