package com.quavizo.lehihi.union.model.funcParams

// 工具补充 请求参数
data class ToolsParams(
    val default_block: Int,
    val close_share: Int,
    val isShare: Boolean = false
)
