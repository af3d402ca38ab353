/*
 * Masks personal strings for display by replacing chosen character ranges with asterisks. Each
 * public method checks the length or format, picks a range and passes it to maskRange, and the
 * bank card variant then groups the result in fours. Empty or null input yields an empty string,
 * and input that fails a method's check is returned unchanged.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import android.text.TextUtils;

/**
 * 描述：数据脱敏
 *
 */

public class DataMasker {

    public static String maskName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            // 昵称长度为1的不做处理
            if (1 == name.trim().length()) {
                return name;
            } else {
                // Masking uses the untrimmed length, so every character after the first is
                // starred: "Anna" becomes "A***".
                return maskRange(name, 1, name.length());
            }
        }
    }

    /**
     * 脱敏规则：15位或18位证件号的前6位替换为星号
     */
    public static String maskIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return "";
        } else {
            if (!TextUtils.isEmpty(idCard) && (18 == idCard.length() || 15 == idCard.length())) {
                return maskRange(idCard, 0, 6);
            }
        }
        return idCard;
    }

    /**
     * 长度大于4时，将第2至第5位字符换为星号，否则原样返回
     *
     * @param str 原始字符串
     * @return 脱敏后的字符串
     */
    public static String maskInnerChars(String str) {

        if (TextUtils.isEmpty(str)) {
            return "";
        } else if (str.length() > 4) {
            return maskRange(str, 1, 5);
        }
        return str;
    }

    /**
     * 脱敏规则：仅保留后4位，每4位以空格分隔
     */
    public static String maskBankCard(String bankCard) {

        if (TextUtils.isEmpty(bankCard)) {
            return "";
        } else if (bankCard.length() > 4) {
            return groupWithSpaces(maskRange(bankCard, 0, bankCard.length() - 4));
        }

        return bankCard;
    }

    /**
     * 脱敏规则：11位号码保留前3位和后4位，中间4位替换为星号
     */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        } else {
            if (11 == phone.trim().length()) {
                // Indexes 3 to 6 are starred, so "12345678901" becomes "123****8901". The length
                // test trims the input, but the masking does not.
                return maskRange(phone, 3, 7);
            }
        }
        return phone;
    }

    /**
     * 脱敏规则：@前的4位替换为星号，不足4位时全部替换
     */
    public static String maskEmail(String email) {

        if (TextUtils.isEmpty(email)) {
            return "";
        } else if (email.contains("@")) {
            int position = email.indexOf("@");
            if (position >= 4) {
                return maskRange(email, position - 4, position);
            } else {
                // With fewer than four characters before '@', all of them are starred. When '@' is
                // at index 0, start equals end, and maskRange then stars index 0 itself.
                return maskRange(email, 0, position);
            }
        } else {
            return email;
        }
    }

    private static String maskRange(String source, int start, int end) {

        StringBuilder builder = new StringBuilder();
        char[] array = source.toCharArray();
        for (int i = 0, length = array.length; i < length; i++) {
            // The && terms bind tighter than ||. A non-empty range stars indexes from start up to
            // end exclusive, and start == end stars only the character at start.
            if (i >= start && i < end && start < end || start == end && i == start) {
                builder.append("*");
            } else {
                builder.append(array[i]);
            }
        }
        return builder.toString();
    }

    /**
     * 给字符串中间不隔符号分4位加一个空格
     */
    private static String groupWithSpaces(String input) {
        StringBuilder builder = new StringBuilder(input);
        // For "************1234", add is 4 and length is 20. Spaces are inserted at 0, 5, 10 and
        // 15, giving " **** **** **** 1234", and the leading space is then deleted.
        int add = input.length() / 4;
        int length = add + input.length();
        for (int i = 0; i < length; i++) {
            if (i % 5 == 0) {
                builder.insert(i, " ");
            }
        }
        builder.deleteCharAt(0);
        return builder.toString();
    }
}
