/*
 * Reply envelope with string state and message and nullable string data.
 */
package com.quavizo.lehihi.union.model.bean

data class BaseBooleanBean(
    val state: String,
    val msg: String,
    val data: String?
)
