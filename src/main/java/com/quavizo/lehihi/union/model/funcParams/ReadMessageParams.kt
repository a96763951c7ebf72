package com.quavizo.lehihi.union.model.funcParams

/**
 * 消息已读参数
 */
data class ReadMessageParams(
    val isAllRead: Boolean = false,//false:单条，true：全部
    val ids: String = ""
)
