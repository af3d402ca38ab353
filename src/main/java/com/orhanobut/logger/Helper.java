package com.orhanobut.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
final class Helper {
    private Helper() { // Hidden constructor.
    }

    /**
     * Returns true if a string is null or length is 0.
     */
    static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Returns true if two charsequence are equal.
     */
    static boolean equals(CharSequence a, CharSequence b) {
        // Same reference, including both null, counts as equal; after this, a single null always
        // gives false.
        if (a == b) {
            return true;
        }
        int length;
        if (a != null && b != null && (length = a.length()) == b.length()) {
            // Two Strings use equals(). Any other pair is compared char by char, so a
            // StringBuilder and a String holding the same text are equal.
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the stack trace of a throwable as a string, or an empty string when the throwable
     * is null or any throwable in its cause chain is an UnknownHostException.
     */
    static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        // Walks the whole cause chain, so an UnknownHostException wrapped several levels deep
        // still suppresses the trace.
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
