/*
 * Holds fixed string keys as properties of one singleton object, so code refers to each key by
 * name instead of repeating its literal text.
 */
package com.quavizo.lehihi.union.model.funcParams

// 约定的 key
object StringParams {
    val HomeData = "HOMEDATA"

    // 状态栏颜色 三种状态 白色、黄色和灰色
    val StatusBarColorWhite = "STATUSBARCOLORWHITE"
    val StatusBarColorYellow = "STATUSBARCOLORYELLOW"
    val StatusBarColorGray = "STATUSBARCOLORGRAY"

    val CashData = "fresh_cash_data"

    val cashLogData = "get_cash_log"

    val NoticeList = "notice_list"

    val CashLayerData = "cash_layer_data"
}
