/*
 * Formats a numeric string with a comma every three digits in the integer part, keeping the sign
 * and the fractional part as written: -1234567.5 becomes -1,234,567.5.
 */
package com.quavizo.lehihi.union.utils

object NumToStringUtils {

    fun numToString(num: String): String {
        return if (num.contains("-")) {
            "-" + convert(num.substring(1))
        } else {
            convert(num)
        }
    }

    private fun convert(num: String): String {
        return if (num.contains(".")) {
            val numStr = num.split(".")
            convertNumStr(numStr[0]) + "." + numStr[1]
        } else {
            convertNumStr(num)
        }
    }

    private fun convertNumStr(num: String): String {
        val strBuffer = StringBuffer(num)
        val last = strBuffer.length - 3
        if (last < 1) {
            return num
        }
        // 从右往左每三位插入一个逗号
        for (i in last downTo 1 step 3) {
            strBuffer.insert(i, ",")
        }
        return strBuffer.toString()
    }
}
