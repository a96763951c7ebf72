/*
 * Wraps a single PayData value under pay_data.
 */
package com.quavizo.lehihi.union.model.bean.data

/**
 * The field is nullable but defaults to a fresh PayData().
 */
data class RechargeDataBean(
    var pay_data: PayData? = PayData(),
)
