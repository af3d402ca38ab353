package com.orhanobut.logger;

/**
 * Implemented by f, the instance e creates. a(String, int) returns g, so calls can chain.
 */
public interface g{
    void a(int priority, String tag, String message, Throwable throwable);
    h a();
    h a(String tag);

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

    g a(String tag, int methodCount);
}
