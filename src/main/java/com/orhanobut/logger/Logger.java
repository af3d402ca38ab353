package com.orhanobut.logger;

/**
 * Values equal android.util.Log priorities, 2 VERBOSE through 7 ASSERT.
 */
public final class Logger {
    public final static int e = 2;
    public final static int a = 3;
    public final static int d = 4;
    public final static int f = 5;
    public final static int b = 6;
    public final static int c = 7;

    private static final String g = "PRETTYLOGGER";
    /**
     * One shared instance for the whole process; every static method below forwards to it.
     */
    private static Printer h = new LoggerPrinter();

    private Logger() {
    }

    public static Settings a() {
        return a(g);
    }

    /**
     * Replaces the shared instance before tagging, so anything set up on the previous instance is
     * dropped.
     */
    public static Settings a(String tag) {
        h = new LoggerPrinter();
        return h.a(tag);
    }

    public static void b() {
        h.b();
    }

    /**
     * Keeps the method count currently set on the shared instance and changes only the tag.
     */
    public static Printer b(String tag) {
        return h.a(tag, h.a().getMethodCount());
    }

    /**
     * Passes a null tag, leaving the tag choice to the shared instance.
     */
    public static Printer a(int methodCount) {
        return h.a(null, methodCount);
    }

    public static Printer a(String tag, int methodCount) {
        return h.a(tag, methodCount);
    }

    public static void a(int priority, String tag, String message, Throwable throwable) {
        h.a(priority, tag, message, throwable);
    }

    public static void a(String message, Object... args) {
        h.a(message, args);
    }

    public static void b(String message, Object... args) {
        h.a(null, message, args);
    }

    public static void a(Object object) {
        h.a(object);
    }

    public static void a(Throwable throwable, String message, Object... args) {
        h.a(throwable, message, args);
    }

    /**
     * The forwarding names differ: c calls h.d, d calls h.e, e calls h.c.
     */
    public static void c(String message, Object... args) {
        h.d(message, args);
    }
    public static void d(String message, Object... args) {
        h.e(message, args);
    }

    public static void e(String message, Object... args) {
        h.c(message, args);
    }

    public static void f(String message, Object... args) {
        h.f(message, args);
    }

    public static void c(String json) {
        h.b(json);
    }

    public static void d(String xml) {
        h.c(xml);
    }
}
