package com.quavizo.lehihi.union.model.funcParams

// 注册数据-拉取数据
data class SearchDataRegisterParams(
    val page: String,
    val pagecount: String,
    val datetype: String,
    val tgid: String,
    val username: String,
    val beginTime: String,
    val endTime: String
)
