/*
 * Pairs a state and message with a nullable list of BankBean entries, which is empty by default.
 */
package com.quavizo.lehihi.union.model.bean.cash

data class BaseCardAddDataBean(
    val state: String, val msg: String, val data: List<BankBean>? = ArrayList()
)
