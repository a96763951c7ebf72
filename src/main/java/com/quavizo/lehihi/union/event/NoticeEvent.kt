package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.notice.NewsInfo

/**
 * describe：获取通知列表
 */
data class NoticeEvent(val list: MutableList<NewsInfo>?)
