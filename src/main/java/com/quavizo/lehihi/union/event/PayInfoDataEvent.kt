package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.data.PayDataBean

/**
 * describe：获取用户支付信息
 */
data class PayInfoDataEvent(
    val data: PayDataBean? = PayDataBean()
)
