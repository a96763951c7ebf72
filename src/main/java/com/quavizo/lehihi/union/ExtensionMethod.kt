/*
 * String helpers that convert date text between the Chinese "yyyy年MM月dd日" form, the dotted
 * "yyyy.MM.dd" form and a dashed API form, and format Unix seconds with a pattern.
 */
package com.quavizo.lehihi.union

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Turns "yyyy年MM月dd日" into "yyyy.MM.dd".
 */
fun String.convertTimeStr(): String =
        replace("年", ".")
                .replace("月", ".")
                .replace("日", "")

fun String.toApiTimeStr(): String =
        replace(".", "-")

fun String.getLastFour(): String =
        if (length > 4) {
            substring(length - 4, length)
        } else this

fun String.toTimeStr(pattern: String): String {
    // The string is read as seconds and multiplied by 1000 for Date; empty input gives epoch 0,
    // and non-numeric input throws NumberFormatException.
    val time = if (this.isNotEmpty()) {
        this.toLong() * 1000
    } else {
        0L
    }
    val date = Date(time)
    return SimpleDateFormat(pattern, Locale.CHINA).format(date)
}

fun String.toLocaleTimeStr(): String {
    // Throws ParseException unless the input starts with the "yyyy.MM.dd" form.
    val date = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).parse(this)
    return SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date)
}
