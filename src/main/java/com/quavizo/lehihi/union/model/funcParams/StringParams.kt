package com.quavizo.lehihi.union.model.funcParams

// 约定的 key
object StringParams {
    /**
     * Each value is an agreed key, so every user must match this exact string.
     */
    const val homeData = "HOMEDATA"

    // 状态栏颜色 三种状态 白色、黄色和灰色
    const val statusBarColorWhite = "STATUSBARCOLORWHITE"
    const val statusBarColorYellow = "STATUSBARCOLORYELLOW"
    const val statusBarColorGray = "STATUSBARCOLORGRAY"

    const val cashData = "fresh_cash_data"

    fun getHomeData() = homeData
    fun getCashData() = cashData

    val cashLogData = "get_cash_log"

    val NoticeList = "notice_list"

    val CashLayerData = "cash_layer_data"
}
