/*
 * Installs itself as the process-wide default uncaught-exception handler when constructed. Each
 * crash goes first to a CrashCallback, then to the handler that was the default before.
 */
package com.nornetia.greport;

/**
 * 处理unhandled exception
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    // 默认handler，用于转发exception
    private Thread.UncaughtExceptionHandler defaultHandler;
    // 外部回调处理接口
    private CrashCallback callback;

    public CrashHandler() {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Must be called before any crash reaches reportCrash, which calls the callback without a null
     * check.
     */
    void setCallback(CrashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 报错
        this.reportCrash(ex);

        // 转发exception
        if (defaultHandler != null && defaultHandler != Thread.getDefaultUncaughtExceptionHandler()) {
            // Skipped when there was no earlier handler or when that handler is the current
            // default again.
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 报告崩溃
     */
    private void reportCrash(Throwable e) {
        // 回调处理程序
        this.callback.onCrash(e);
    }

}
