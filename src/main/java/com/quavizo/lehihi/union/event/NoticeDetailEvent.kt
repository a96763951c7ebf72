package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.notice.NewsDetailBean

/**
 * describe：获取通知详情
 */
data class NoticeDetailEvent(
    val info: NewsDetailBean,
    val type: Int)
