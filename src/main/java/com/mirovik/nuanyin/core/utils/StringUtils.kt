package com.mirovik.nuanyin.core.utils

/**
 * 字符串工具类
 */
object StringUtils {
    /**
     * The object itself, for callers that reach it as StringUtils.instance.
     */
    @JvmField
    val instance = this

    /**
     * null 或长度为 0
     */
    fun isEmpty(s: CharSequence?): Boolean {
        return s == null || s.isEmpty()
    }

    /**
     * null 或只含空白字符
     */
    fun isBlank(s: CharSequence?): Boolean {
        return s == null || s.isBlank()
    }
}
