package com.quavizo.lehihi.union.model.funcParams

// 查询总数据
data class SearchTotalDataParams(
    val page: String,
    val pagecount: String,
    val datetype: String,
    val tgid: String,
    val beginTime: String,
    val endTime: String
)
