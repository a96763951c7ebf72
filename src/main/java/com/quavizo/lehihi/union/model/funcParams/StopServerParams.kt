package com.quavizo.lehihi.union.model.funcParams

// 停服数据
data class StopServerParams(
    val page: Int = 1
)
