package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.notice.NewsInfo

/**
 * describe：用户消息通知事件
 */
data class MessageEvent(val page: Int,
                        val type: Int,
                        val list: MutableList<NewsInfo>)
