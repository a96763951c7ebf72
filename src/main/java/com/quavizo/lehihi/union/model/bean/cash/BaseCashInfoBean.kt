/*
 * Nests a single nullable CashInfoBean under the info field.
 */
package com.quavizo.lehihi.union.model.bean.cash

data class BaseCashInfoBean(val info: CashInfoBean?)
