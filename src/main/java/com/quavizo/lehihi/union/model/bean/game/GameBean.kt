/*
 * Holds one game record as a mutable data class whose every property is a String defaulting to
 * empty, so each value stays as text and callers convert it themselves.
 */
package com.quavizo.lehihi.union.model.bean.game

/**
 * Every parameter has a default, so the JVM class also gets a no-argument constructor; data
 * supplies equals, hashCode, copy and toString over all properties.
 */
data class GameBean(

    var apk_url: String = "",
    var apksize: String = "",
    var client_type: String = "",
    var cps_level: String = "",
    var cps_minrate: String = "",
    var cps_rate: String = "",
    var cps_stoptg: String = "",
    var discount: String = "",
    var game_online_time: String = "",
    var game_type: String = "",
    var gamedes: String = "",
    var gameicon: String = "",
    var gameid: String = "",
    var gamename: String = "",
    var genre_ids: String = "",
    var genre_name: String = "",
    var gh_forbid: String = "",
    var ios_discount: String = "",
    var ios_rate: String = "",
    var ios_url: String = "",
    var is_index: String = "",
    var is_shoufa: String = "",
    var plat_gameid: String = "",
    var plat_id: String = "",
    var rate: String = "",
    var tgremark: String = "",
)
