/*
 * Builds random strings from a 62-character set of digits and both letter cases, through one
 * lazily created shared instance.
 */
package com.lornenix.lib;

import java.util.Random;

/**
 * 随机验证码生成器：数字与大小写字母
 */
public class CodeGenerator {

    private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private static CodeGenerator instance;

    private final Random random = new Random();

    public static synchronized CodeGenerator getInstance() {
        if (instance == null) {
            instance = new CodeGenerator();
        }
        return instance;
    }

    /**
     * 生成指定长度的验证码
     */
    public String createCode(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the set; a length of 0 or less skips the loop
            // entirely.
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }
}
