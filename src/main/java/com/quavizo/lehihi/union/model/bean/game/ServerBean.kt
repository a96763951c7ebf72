/*
 * Holds one server entry as a data class, so equality, copy and toString cover every constructor
 * field.
 */
package com.quavizo.lehihi.union.model.bean.game

/**
 * All parameters have defaults, so no-argument construction works; strings start empty except
 * payrate at "10", and the last seven fields are read-only.
 */
data class ServerBean(
    var id: String = "",
    var serverid: String = "",
    var servername: String = "",
    var serveralias: String = "",
    var toserverid: String = "",
    var gameid: String = "",
    var status: String = "",
    var begintime: String = "",
    var is_tuijian: String = "",
    var gamename: String = "",
    var gameicon: String = "",
    var game_type: String = "",
    var payrate: String = "10",
    var discount: String = "",
    var ios_discount: String = "",
    var genre_name: String = "",
    val client_size: Double = 0.0,
    val client_type: String = "",
    val flash_discount: Float = 0.0F,
    val flash_discount_endtime: Int = 0,
    val genre_str: String = "",
    val hide_discount_label: Float = 0.0F,
    val is_flash: Int = 0
)
