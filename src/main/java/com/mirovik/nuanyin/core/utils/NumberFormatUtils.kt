/*
 * Turns numbers into display strings from a pattern, using DecimalFormat for integers and
 * String.format for doubles.
 */
package com.mirovik.nuanyin.core.utils

import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * format routines of money
 */
object NumberFormatUtils {

    private var formatter : NumberFormat? = null

    // 整数，千位分隔 输出 115,000
    val TYPE_MONEY_INTEGER = "###,###"

    //保留两位小数 输出120.36
    val TYPE_KEEP_TWO_DECIMAL = "%.2f"

    //保留一位小数
    val TYPE_KEEP_ONE_DECIMAL = "%.1f"

    /**
     * A null value makes DecimalFormat throw; 115000 with TYPE_MONEY_INTEGER gives "115,000".
     */
    fun format(type : String,data : Int?) : String {
        formatter = DecimalFormat(type)
        return formatter!!.format(data)
    }

    fun format(type : String,data : Double) : String {

        // String.format rounds, so 120.356 with TYPE_KEEP_TWO_DECIMAL gives "120.36".
        return String.format(type,data)
    }
}
