/*
 * Mutable holder for a time, two amount strings and a count, all defaulted.
 */
package com.quavizo.lehihi.union.model.bean.data

data class RechargeHeaderBean(
        var time: String = "",
        var payTotal: String = "",
        var shareTotal: String = "",
        var num: Int = 0
)
