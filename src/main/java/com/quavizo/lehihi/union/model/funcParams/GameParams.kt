/*
 * Groups game query values, nearly all strings, with an Int fragment; only gh_forbid can change
 * after construction.
 */
package com.quavizo.lehihi.union.model.funcParams

data class GameParams(
    val fragment: Int,
    val page: String,
    val pagecount: String,
    val gamename: String,
    val game_type: String,
    val client_type: String,
    val min_discount: String,
    val max_discount: String,
    val min_rate: String,
    val max_rate: String,
    val genre_id: String,
    var gh_forbid: Int = 0
)
