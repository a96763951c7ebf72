/*
 * Wraps a nullable, mutable list of ServerBean entries that starts as an empty list.
 */
package com.quavizo.lehihi.union.model.bean.game

data class ServerDataBean(
    var list: MutableList<ServerBean>? = arrayListOf()
)
