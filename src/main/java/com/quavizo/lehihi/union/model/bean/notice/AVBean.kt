/*
 * Holds one list entry as string fields, and every field defaults to an empty string.
 */
package com.quavizo.lehihi.union.model.bean.notice

data class AVBean(
    var index_id: String = "",
    var title: String = "",
    var fabutime: String = "",
    var typeid: String = "",
    var gamename: String = "",
    val id :String = "",
    val url :String = ""
)
