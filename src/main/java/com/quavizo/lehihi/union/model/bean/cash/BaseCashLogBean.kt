/*
 * Pairs a state and message with a nullable list of CashLogBean entries, which is empty by
 * default.
 */
package com.quavizo.lehihi.union.model.bean.cash

data class BaseCashLogBean(
    val state: String, val msg: String, val data: List<CashLogBean>? = ArrayList()
)
