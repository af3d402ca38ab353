package com.orhanobut.logger;

/**
 * Fluent settings: every setter returns this. The defaults are 2, true, 0 and FULL.
 */
public final class Settings {
    private int a = 2;
    private boolean b = true;
    private int c = 0;
    private LogAdapter d;
    private LogLevel e = LogLevel.FULL;

    public Settings a() {
        this.b = false;
        return this;
    }

    public Settings a(int methodCount) {
        // A negative method count is clamped to 0, so b() never returns a negative value.
        if (methodCount < 0) {
            methodCount = 0;
        }
        this.a = methodCount;
        return this;
    }

    public Settings a(LogLevel logLevel) {
        this.e = logLevel;
        return this;
    }

    public Settings b(int offset) {
        this.c = offset;
        return this;
    }

    public Settings a(LogAdapter adapter) {
        this.d = adapter;
        return this;
    }

    public int b() {
        return a;
    }

    public boolean c() {
        return b;
    }

    public LogLevel d() {
        return e;
    }

    public int e() {
        return c;
    }

    /**
     * Creates an AndroidLogAdapter on first use when no adapter was set.
     */
    public LogAdapter f() {
        if (d == null) {
            d = new AndroidLogAdapter();
        }
        return d;
    }

    /**
     * Resets every setting except the adapter.
     */
    public void g() {
        a = 2;
        c = 0;
        b = true;
        e = LogLevel.FULL;
    }
}
