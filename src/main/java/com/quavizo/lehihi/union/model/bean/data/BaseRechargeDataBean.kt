package com.quavizo.lehihi.union.model.bean.data

/**
 * 充值返利
 */
data class BaseRechargeDataBean(
    var data: MutableList<RechargeBean>? = ArrayList(),
    var msg: String = "",
    var state: String = ""
)
