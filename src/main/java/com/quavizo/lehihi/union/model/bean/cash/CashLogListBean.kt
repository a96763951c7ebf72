/*
 * Holds a list of CashLogBean entries, which may be null or empty.
 */
package com.quavizo.lehihi.union.model.bean.cash

data class CashLogListBean(
    val list: List<CashLogBean>?
)
