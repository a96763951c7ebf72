/*
 * Carries nine read-only values; all are Strings except game_type, which is an Int.
 */
package com.quavizo.lehihi.union.model.funcParams

data class DataRechargeParams(
    val page: String,
    val pagecount: String,
    val datetype: String,
    val beginTime: String,
    val endTime: String,
    val game_type: Int,
    val gamename: String,
    val username: String,
    val tgid: String
)
