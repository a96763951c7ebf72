package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.data.RechargeBean

/**
 * describe：充值数据数据事件
 */
data class RechargeDataEvent(
    val data: MutableList<RechargeBean>? = mutableListOf(),
    val page: String,
    val type: String)
