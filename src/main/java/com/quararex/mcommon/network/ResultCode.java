package com.quararex.mcommon.network;

/**
 * How a request ended badly.
 */
public enum ResultCode {
    NoNetwork,
    RequestTimeout,
    NetworkException,
    ServerException,
    DefaultException
}
