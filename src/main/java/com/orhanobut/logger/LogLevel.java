package com.orhanobut.logger;

/**
 * FULL is the default level held by Settings, and Settings.g() restores it.
 */
public enum  LogLevel{
    FULL, NONE
}
