/*
 * Holds a flat record of string, number and label values with no logic of its own; every property
 * has a default, so an instance can be built with no arguments and read or filled in later.
 */
package com.quavizo.lehihi.union.model.bean.game

/**
 * Being a data class, equals, hashCode, toString and copy cover every constructor property; var
 * properties can change after building, val ones stay fixed. Only bt_1vipshuzi is nullable and
 * defaults to "0" rather than empty. Default arguments are evaluated on each call, so every
 * instance gets its own game_labels list and first_label.
 */
data class GameRecommendBean(


        var client_type: String = "",
        var shouchong_amount: String = "",
        var fl_fanlishuju: String = "",
        var genre_ids: String = "",
        var game_online_time: String = "",
        var payrate: String = "",
        var gamecoin: String = "",
        var fl_zuidijine: String = "",
        var bt_2songyuanbaoshuzi: String = "",
        var bt_1vipshuzi: String? = "0",
        var bt_3gengduo: String = "",
        var hide_discount_label: Int = 0,
        var is_index: String = "",
        var bt_2songyuanbaodanwei: String = "",
        var cps_rate: String = "",
        var genre_name: String = "",
        var c_card: Int = 0,
        var c_coupon: Int = 0,
        var rate: String = "",
        var ios_rate: String = "",
        var gh_forbid: Int = 0,
        var discount: Float = 0f,
        var ios_discount: Float = 0f,
        var apksize: Float = 0f,
        var iossize: Float = 0f,
        var game_intro: String = "",
        val client_package_name: String = "",
        val client_size: String = "",
        val client_version_code: String = "",
        val first_label: LabelBean = LabelBean(),
        val game_labels: List<LabelBean> = arrayListOf(),
        val game_summary: String = "",
        val game_type: String = "",
        val gameicon: String = "",
        val gameid: String = "",
        val gamename: String = "",
        val genre_str: String = "",
        val max_rate: Int = 0


)
