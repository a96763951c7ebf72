/*
 * Generic reply envelope with a numeric state, a message and typed data.
 */
package com.quavizo.lehihi.union.model.bean

data class BaseBean<T>(
    val state: Int,
    val msg: String,
    val data: T
)
