package com.quavizo.lehihi.union.model.bean.notice

/**
 * 消息 返回实体
 */
data class BaseMessageBean(
        var state: String = "",
        var msg: String = "",
        var data: MutableList<NewsInfo>? = ArrayList()
)
