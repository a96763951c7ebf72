/*
 * Wraps one cash info bean, which may be null, as an event.
 */
package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.cash.CashInfoBean

data class CashDetailEvent(val info: CashInfoBean?)
