/*
 * Carries a cash log list that defaults to empty, though callers may still pass null.
 */
package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.cash.CashLogBean

data class CashLogEvent(val list: List<CashLogBean>? = ArrayList())
