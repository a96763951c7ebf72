package com.quavizo.lehihi.union.model.funcParams

/**
 * 通用搜索参数
 */
data class SearchDataRechargeParams(
    val page: String,
    val pagecount: String,
    var datetype: String,
    val tgid: String,
    val username: String,
    val gamename: String,
    val beginTime: String,
    val endTime: String
)
