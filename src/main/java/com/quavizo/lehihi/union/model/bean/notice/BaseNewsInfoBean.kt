package com.quavizo.lehihi.union.model.bean.notice

/**
 * Wraps one NewsDetailBean under newsinfo, which defaults to a new instance.
 */
data class BaseNewsInfoBean(
        var newsinfo: NewsDetailBean = NewsDetailBean()
)
