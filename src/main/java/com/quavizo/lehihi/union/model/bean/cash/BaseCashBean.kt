/*
 * Pairs a state and message with a nullable list of BindCardBean entries, which is empty by
 * default.
 */
package com.quavizo.lehihi.union.model.bean.cash

data class BaseCashBean(
    val state: String, val msg: String, val data: List<BindCardBean>? = ArrayList()
)
