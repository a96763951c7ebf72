/*
 * Groups paging, date type and begin/end time values for one request, all held as strings.
 */
package com.quavizo.lehihi.union.model.funcParams

data class TotalDataParams(
    val page: String,
    val pagecount: String,
    val datetype: String,
    val beginTime: String,
    val endTime: String
)
