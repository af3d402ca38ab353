package com.orhanobut.logger;

/**
 * FULL is the default level held by Settings, and Settings.reset() restores it.
 */
public enum  LogLevel{
    FULL, NONE
}
