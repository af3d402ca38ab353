/*
 * Mutable logging configuration whose setters return this, so calls chain, as in
 * Logger.init().methodCount(3).hideThreadInfo(). Defaults are a method count of 2, thread info
 * shown, offset 0 and level FULL.
 */
package com.orhanobut.logger;

public final class Settings {
    /**
     * Count that Logger.t(tag) passes when no count is given.
     */
    private int methodCount = 2;
    private boolean showThreadInfo = true;
    private int methodOffset = 0;
    private LogAdapter logAdapter;
    private LogLevel logLevel = LogLevel.FULL;

    public Settings hideThreadInfo() {
        this.showThreadInfo = false;
        return this;
    }

    public Settings methodCount(int methodCount) {
        // A negative method count is clamped to 0, so getMethodCount() never returns a negative value.
        if (methodCount < 0) {
            methodCount = 0;
        }
        this.methodCount = methodCount;
        return this;
    }

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    /**
     * Stored as given: unlike methodCount, a negative offset is kept.
     */
    public Settings methodOffset(int offset) {
        this.methodOffset = offset;
        return this;
    }

    public Settings logAdapter(LogAdapter adapter) {
        this.logAdapter = adapter;
        return this;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public int getMethodOffset() {
        return methodOffset;
    }

    /**
     * Creates an AndroidLogAdapter on first use when no adapter was set.
     */
    public LogAdapter getLogAdapter() {
        if (logAdapter == null) {
            logAdapter = new AndroidLogAdapter();
        }
        return logAdapter;
    }

    /**
     * logAdapter is not cleared, so an adapter set earlier survives reset.
     */
    public void reset() {
        methodCount = 2;
        methodOffset = 0;
        showThreadInfo = true;
        logLevel = LogLevel.FULL;
    }
}
