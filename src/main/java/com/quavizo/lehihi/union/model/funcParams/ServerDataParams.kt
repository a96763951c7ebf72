package com.quavizo.lehihi.union.model.funcParams

// 开服数据
data class ServerDataParams(
    val gameType: Int,
    val timeType: Int,
    val page: Int = 1,
    val pageCount: Int = 15

)
