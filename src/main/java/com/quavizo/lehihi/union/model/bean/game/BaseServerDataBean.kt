/*
 * Carries a state, message and ServerBean list; the list is nullable despite its empty default, so
 * readers must check for null.
 */
package com.quavizo.lehihi.union.model.bean.game

data class BaseServerDataBean(
    var state: String = "",
    var msg: String = "",
    var data: MutableList<ServerBean>? = ArrayList()
)
