/*
 * Hashes text with MessageDigest MD5 over its UTF-8 bytes; any exception, including from null
 * text, becomes an IllegalStateException.
 */
package com.quararex.mcommon.security;

import java.security.MessageDigest;

public class MD5 {

    /**
     * MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // & 0xff turns a negative byte such as -1 into 255, printed ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
