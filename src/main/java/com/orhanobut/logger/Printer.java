package com.orhanobut.logger;

/**
 * Implemented by LoggerPrinter, the instance Logger creates. t(String, int) returns Printer, so calls can chain.
 */
public interface Printer{
    void log(int priority, String tag, String message, Throwable throwable);
    Settings getSettings();
    Settings init(String tag);

    void json(String json);

    void xml(String xml);

    void resetSettings();

    void e(String message, Object... args);

    void d(String message, Object... args);

    void d(Object object);

    void e(Throwable throwable, String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    void i(String message, Object... args);

    void w(String message, Object... args);

    Printer t(String tag, int methodCount);
}
