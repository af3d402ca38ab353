/*
 * Receives each uncaught throwable that CrashHandler reports, before it is forwarded.
 */
package com.nornetia.greport;

/**
 * crash 回调
 *
 */
public interface CrashCallback {

    void onCrash(Throwable e);

}
