/*
 * Holds one news item's fields, each defaulting to an empty string or zero when omitted.
 */
package com.quavizo.lehihi.union.model.bean.game

/**
 * Equality and copy cover all eleven properties; the first three are read-only.
 */
data class NewsInfoBean(
    val is_newest: Int = 0,
    val title2: String = "",
    val url: String = "",
    var id: String = "",
    var title: String = "",
    var fabutime: String = "",
    var begintime: String = "",
    var endtime: String = "",
    var is_xianshi: String = "",
    var is_vip: String = "",
    var typeid: String = ""
)
