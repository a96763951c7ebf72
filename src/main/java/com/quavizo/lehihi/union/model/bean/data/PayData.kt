package com.quavizo.lehihi.union.model.bean.data

/**
 * @title :充值记录
 */
data class PayData(
    var count: Int? = 0,
    var list: List<RechargeBean>? = ArrayList(),
    var pay_togame_total :String? ="",
    var pay_total :String? ="",
    var share_total :String? ="")
