package com.quavizo.lehihi.union.model.bean.data

/**
 * 全民数据返回
 */
data class BaseTotalDataBean(
    var data: TotalDataBean? = TotalDataBean(),
    var msg: String = "",
    var state: String = ""
)
