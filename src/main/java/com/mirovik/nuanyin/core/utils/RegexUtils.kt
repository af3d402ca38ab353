/*
 * Holds regular-expression strings for common input formats and offers one check for each pattern.
 * Every check calls Pattern.matches, so the whole input must match, not just a part of it, and the
 * pattern is compiled again on each call.
 */
package com.mirovik.nuanyin.core.utils

import java.util.regex.Pattern

/**
 * 正则相关工具类
 */
object RegexUtils{
    /**
     * 正则：用户名
     */
    val REGEX_USERNAME: String = "^[a-zA-Z]\\w{5,17}$"

    /**
     * 正则：密码
     * 长度在6~16之间，只能包含字母和数字
     */
    val REGEX_PASSWORD: String = "^[a-zA-Z0-9]{6,16}$"

    /**
     * 正则：手机号
     */
    val REGEX_MOBILE: String = "^(1)\\d{10}$"


    /**
     * 正则：邮箱
     */
    val REGEX_EMAIL: String = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"


    /**
     * 正则：汉字
     */
    val REGEX_CHINESE: String = "^[\u4e00-\u9fa5]+$"


    /**
     * 正则：身份证
     */
    val REGEX_ID_CARD: String = "(^\\d{17}[0-9a-zA-Z]$)|(^\\d{14}[0-9a-zA-Z]$)"


    /**
     * 正则：URL
     */
    val REGEX_URL: String = "http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?"


    /**
     * 正则：IP地址
     */
    val REGEX_IP_ADDR: String = "((25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)"

    /**
     * 正则：正整数
     */
    val REGEX_POSITIVE_INTEGER: String = "^\\+?[1-9][0-9]*\$"

    /**
     * 正则：表情（方括号包裹的中文、字母、数字或下划线）
     */
    val REGEX_EXPRESSION: String = "\\[([\u4e00-\u9fa5\\w])+\\]"

    /**
     * 验证用户名：以字母开头、长度6~18、允许字母数字下划线。
     */
    fun isUsername(username: String): Boolean {
        // The first character must be a letter, followed by 5 to 17 word characters, so 6 to 18 in
        // total, and underscores are allowed. For example, "a12345" passes and "1abcde" fails.
        return Pattern.matches(REGEX_USERNAME, username)
    }

    /**
     * 由字母或数字组成的6~16位密码。
     */
    fun isPassword(password: String): Boolean {
        return Pattern.matches(REGEX_PASSWORD, password)
    }

    /**
     * 验证手机号（简单）
     */
    fun isMobile(mobile: String): Boolean {
        // The input must be "1" followed by exactly 10 digits, 11 characters in all. The second
        // digit is not checked.
        return Pattern.matches(REGEX_MOBILE, mobile)
    }

    /**
     * 校验邮箱
     */
    fun isEmail(email: String): Boolean {
        return Pattern.matches(REGEX_EMAIL, email)
    }

    /**
     * 校验汉字
     */
    fun isChinese(chinese: String): Boolean {
        return Pattern.matches(REGEX_CHINESE, chinese)
    }

    /**
     * 校验身份证
     */
    fun isIDCard(idCard: String): Boolean {
        // Accepts 18 characters (17 digits plus one digit or letter) or 15 characters (14 digits
        // plus one digit or letter).
        return Pattern.matches(REGEX_ID_CARD, idCard)
    }

    /**
     * 校验URL
     */
    fun isUrl(url: String): Boolean {
        return Pattern.matches(REGEX_URL, url)
    }

    /**
     * 校验IP地址
     */
    fun isIPAddr(ipAddr: String): Boolean {
        return Pattern.matches(REGEX_IP_ADDR, ipAddr)
    }

    /**
     * 校验正整数
     */
    fun IsPositiveInteger(str: String): Boolean {
        // An optional leading '+' is allowed, but a leading zero is not, so "+12" passes while "0"
        // and "012" fail.
        return Pattern.matches(REGEX_POSITIVE_INTEGER, str)
    }
}
