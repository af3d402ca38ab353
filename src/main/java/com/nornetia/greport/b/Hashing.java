/*
 * Hex-encodes the digest byte by byte; any exception gives an empty string instead of a hash.
 */
package com.nornetia.greport.b;

import java.security.MessageDigest;

/**
 * MD5 of a string, as 32 lower-case hex digits.
 */
public class Hashing {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0–255, so -1 prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
