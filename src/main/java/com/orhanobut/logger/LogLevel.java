package com.orhanobut.logger;

/**
 * FULL is the default level held by h, and h.g() restores it.
 */
public enum  LogLevel{
    FULL, NONE
}
