package com.quavizo.lehihi.union.model.funcParams

/**
 * 充值信息参数
 */
data class PayInfoDataParams(val pay_id: String)
