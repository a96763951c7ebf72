package com.quavizo.lehihi.union.model.bean.notice

/**
 * Holds a nullable NewsInfo list under newslist; it starts empty rather than null.
 */
data class MessageListBean(
        var newslist: List<NewsInfo>? = ArrayList()
)
