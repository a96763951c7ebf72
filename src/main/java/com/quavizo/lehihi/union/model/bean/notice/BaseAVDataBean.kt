/*
 * Response holding a state, a message and a mutable AVBean list; every property has a default, so
 * it can be built without arguments.
 */
package com.quavizo.lehihi.union.model.bean.notice

data class BaseAVDataBean(
        var state: String = "",
        var msg: String = "",
        var data: MutableList<AVBean> = ArrayList()
)
