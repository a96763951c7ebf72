package com.quavizo.lehihi.union.model.bean.notice

/**
 * 公告详情 返回实体
 */
data class BaseNoticeDetailbean(
        var state: String = "",
        var msg: String = "",
        var data: BaseNewsInfoBean = BaseNewsInfoBean()
)
