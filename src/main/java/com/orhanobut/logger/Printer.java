package com.orhanobut.logger;

/**
 * Implemented by LoggerPrinter, the instance Logger creates. a(String, int) returns Printer, so calls can chain.
 */
public interface Printer{
    void a(int priority, String tag, String message, Throwable throwable);
    Settings a();
    Settings a(String tag);

    void b(String json);

    void c(String xml);

    void b();

    void b(String message, Object... args);

    void a(String message, Object... args);

    void a(Object object);

    void a(Throwable throwable, String message, Object... args);

    void c(String message, Object... args);

    void d(String message, Object... args);

    void e(String message, Object... args);

    void f(String message, Object... args);

    Printer a(String tag, int methodCount);
}
