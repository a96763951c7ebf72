/*
 * Carries only the state and msg strings, with no data field, unlike BaseMenuBean.
 */
package com.quavizo.lehihi.union.model.bean.function

data class BaseMenuOperatorBean(val state: String, val msg: String)
