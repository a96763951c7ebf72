/*
 * Carries eight read-only values; all are Strings except device_from, an Int, and tgid comes
 * before username.
 */
package com.quavizo.lehihi.union.model.funcParams

data class DataRegisterParams(
    val page: String,
    val pagecount: String,
    val datetype: String,
    val beginTime: String,
    val endTime: String,
    val device_from: Int,
    val tgid: String,
    val username: String
)
