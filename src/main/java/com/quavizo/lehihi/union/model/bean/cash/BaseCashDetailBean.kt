/*
 * Pairs a state and message with a nullable BaseCashInfoBean payload, which reaches CashInfoBean
 * through its info field.
 */
package com.quavizo.lehihi.union.model.bean.cash

data class BaseCashDetailBean(val state:String,val msg:String,val data: BaseCashInfoBean?)
