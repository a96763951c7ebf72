/*
 * Pairs state and msg strings with an optional BaseMenuAddedList in data, which callers must
 * null-check.
 */
package com.quavizo.lehihi.union.model.bean.function

data class BaseMenuBean(val state: String, val msg: String,val data: BaseMenuAddedList?)
