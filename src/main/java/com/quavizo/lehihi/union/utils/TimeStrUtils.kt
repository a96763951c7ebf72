package com.quavizo.lehihi.union.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeStrUtils {
    val pattern1 = "yyyy-MM-dd"
    val pattern2 = "yyyy-MM-dd HH:mm:ss"
    val pattern3 = "yyyy年MM月dd日"
    val pattern4 = "yyyy年MM月dd日 HH:mm:ss"
    val pattern5 = "HH:mm:ss"
    val pattern6 = "yyyy-MM-dd\nHH:mm:ss"
    val pattern7 = "MM-dd HH:mm"
    val pattern8 = "MM"

    // type picks one of the patterns above; unknown types fall back to pattern1
    fun convert(millis: Long,type:Int = 1): String {
        // millis is epoch milliseconds. For example, 0 with a UTC+8 default zone and type 2 gives
        // "1970-01-01 08:00:00".
        val date = Date(millis)
        var pattern = pattern1
        when(type){
            1 -> pattern = pattern1
            2 -> pattern = pattern2
            3 -> pattern = pattern3
            4 -> pattern = pattern4
            5 -> pattern = pattern5
            6 -> pattern = pattern6
            7 -> pattern = pattern7
            8 -> pattern = pattern8
        }
        // A new formatter is built on every call, so no SimpleDateFormat state is shared between
        // callers. The time zone is the device default.
        val format = SimpleDateFormat(pattern,Locale.CHINA)
        return format.format(date)
    }
}
