/*
 * Holds one game entry as read-only, non-null String properties, so values that look numeric, such
 * as sizes, rates and discounts, must be parsed by whoever reads them.
 */
package com.quavizo.lehihi.union.model.bean

/**
 * As a data class, equals, hashCode, copy and toString come from all 26 constructor properties, so
 * two entries are equal only when every field matches.
 */
data class SearchGameBean(
        val apk_url: String,
        val apksize: String,
        val client_type: String,
        val cps_level: String,
        val cps_minrate: String,
        val cps_rate: String,
        val cps_stoptg: String,
        val discount: String,
        val game_online_time: String,
        val game_type: String,
        val gamedes: String,
        val gameicon: String,
        val gameid: String,
        val gamename: String,
        val genre_ids: String,
        val genre_name: String,
        val gh_forbid: String,
        val ios_discount: String,
        val ios_rate: String,
        val ios_url: String,
        val is_index: String,
        val is_shoufa: String,
        val plat_gameid: String,
        val plat_id: String,
        val rate: String,
        val tgremark: String
)
