package com.quavizo.lehihi.union.model.funcParams

/**
 * 消息统计参数
 */
data class MessageParams(
    val type: Int,
    val page: Int,
    var isInit: Boolean = false
)
