/*
 * Static entry point that forwards every logging call to one shared Printer, a LoggerPrinter
 * created when the class loads. init replaces that printer with a new LoggerPrinter and returns
 * its Settings for chained setup, so settings made before init are lost. The t methods return a
 * Printer carrying a one-off tag or method count.
 */
package com.orhanobut.logger;

public final class Logger {
    /**
     * Priority values for log, equal to android.util.Log's constants from VERBOSE 2 to ASSERT 7.
     */
    public final static int VERBOSE = 2;
    public final static int DEBUG = 3;
    public final static int INFO = 4;
    public final static int WARN = 5;
    public final static int ERROR = 6;
    public final static int ASSERT = 7;

    /**
     * Tag used when init is called without one.
     */
    private static final String DEFAULT_TAG = "PRETTYLOGGER";
    private static Printer printer = new LoggerPrinter();

    private Logger() {
    }

    public static Settings init() {
        return init(DEFAULT_TAG);
    }

    public static Settings init(String tag) {
        // A new printer on every call, so earlier settings are discarded.
        printer = new LoggerPrinter();
        return printer.init(tag);
    }

    public static void resetSettings() {
        printer.resetSettings();
    }

    public static Printer t(String tag) {
        // Keeps the method count from the current settings and overrides only the tag.
        return printer.t(tag, printer.getSettings().getMethodCount());
    }

    public static Printer t(int methodCount) {
        // Passes a null tag with the given method count.
        return printer.t(null, methodCount);
    }

    public static Printer t(String tag, int methodCount) {
        return printer.t(tag, methodCount);
    }

    public static void log(int priority, String tag, String message, Throwable throwable) {
        printer.log(priority, tag, message, throwable);
    }

    public static void d(String message, Object... args) {
        printer.d(message, args);
    }

    public static void e(String message, Object... args) {
        // Error without a throwable: null is passed as the throwable to Printer.e.
        printer.e(null, message, args);
    }

    public static void d(Object object) {
        printer.d(object);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        printer.e(throwable, message, args);
    }

    /**
     * Each forwards to the printer method of the same name: wtf to printer.wtf, i to printer.i, v to printer.v.
     */
    public static void wtf(String message, Object... args) {
        printer.wtf(message, args);
    }
    public static void i(String message, Object... args) {
        printer.i(message, args);
    }

    public static void v(String message, Object... args) {
        printer.v(message, args);
    }

    public static void w(String message, Object... args) {
        printer.w(message, args);
    }

    /**
     * The JSON and XML strings go to the printer unchanged.
     */
    public static void json(String json) {
        printer.json(json);
    }

    public static void xml(String xml) {
        printer.xml(xml);
    }
}
