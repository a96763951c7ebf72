/*
 * Holds one game's record as a mutable data class whose fields are all strings, and offers an
 * assign method for many of those fields that simply overwrites it. The constructor, direct
 * property writes and the assign methods all reach the same properties. Because it is a data
 * class, equals, hashCode, toString and copy cover every constructor field.
 */
package com.quavizo.lehihi.union.model.bean.game

/**
 * Every field defaults to an empty string, so a no-argument construction gives a fully filled
 * record; apksize is the only field declared nullable.
 */
data class Gameinfo (
    var gameid: String = "",
    var gamename: String = "",
    var gameicon: String = "",
    var apksize: String? = "",
    var cps_rate: String = "",
    var client_type: String = "",
    var genre: String = "",
    var genre2: String = "",
    var genre_ids: String = "",
    var is_index: String = "",
    var gamedes: String = "",
    var game_online_time: String = "",
    var game_type: String = "",
    var cps_level: String = "",
    var plat_gameid: String = "",
    var tgremark: String = "",
    var cps_stoptg: String = "",
    var plat_id: String = "",
    var iossize: String = "",
    var screenshot1: String = "",
    var screenshot2: String = "",
    var screenshot3: String = "",
    var screenshot4: String = "",
    var screenshot5: String = "",
    var genrename: String = "",
    var apk_url: String = "",
    var ios_url: String = "",
    var rate: String = "",
    var ios_rate: String = "",
    var gh_forbid: String = "",
    var discount: String = "",
    var ios_discount: String = "",
    var fl_fanlishuju: String = "",
    var fl_shangxianfuli: String = "",
    var game_intro: String = ""
) {
    /**
     * Each assign method defaults its argument to an empty string, so assignGameid() with no
     * argument clears gameid to "" rather than leaving it unchanged.
     */
    fun assignGameid(value: String = "") {
        this.gameid = value
    }
    fun assignGamename(value: String = "") {
        this.gamename = value
    }
    fun assignGameicon(value: String = "") {
        this.gameicon = value
    }
    /**
     * Unlike the others, this accepts null, so apksize can become null even though it starts as
     * "".
     */
    fun assignApksize(value: String? = "") {
        this.apksize = value
    }
    /**
     * Method names keep or drop underscores unevenly (assignCpsrate writes cps_rate), so match a
     * method by the field it assigns.
     */
    fun assignCpsrate(value: String = "") {
        this.cps_rate = value
    }
    fun assignClient_type(value: String = "") {
        this.client_type = value
    }
    fun assignGamedes(value: String = "") {
        this.gamedes = value
    }
    fun assignScreenshot1(value: String = "") {
        this.screenshot1 = value
    }
    fun assignScreenshot2(value: String = "") {
        this.screenshot2 = value
    }
    fun assignScreenshot3(value: String = "") {
        this.screenshot3 = value
    }
    fun assignScreenshot4(value: String = "") {
        this.screenshot4 = value
    }
    fun assignScreenshot5(value: String = "") {
        this.screenshot5 = value
    }
    fun assignGenrename(value: String = "") {
        this.genrename = value
    }
    /**
     * game_online_time, game_type, cps_level, plat_gameid, tgremark, cps_stoptg, plat_id, iossize,
     * ios_rate and ios_discount have no assign method and are set only through the constructor,
     * copy or the property itself.
     */
    fun assignApkurl(value: String = "") {
        this.apk_url = value
    }
    fun assignIosurl(value: String = "") {
        this.ios_url = value
    }
    fun assignRate(value: String = "") {
        this.rate = value
    }
    fun assignGh_forbid(value: String = "") {
        this.gh_forbid = value
    }
    fun assignDiscount(value: String = "") {
        this.discount = value
    }
    fun assignFl_fanlishuju(value: String = "") {
        this.fl_fanlishuju = value
    }
    fun assignFl_shangxianfuli(value: String = "") {
        this.fl_shangxianfuli = value
    }
    fun assignGame_intro(value: String = "") {
        this.game_intro = value
    }
    fun assignGenre(value: String = "") {
        this.genre = value
    }
    fun assignGenre2(value: String = "") {
        this.genre2 = value
    }
    fun assignGenre_ids(value: String = "") {
        this.genre_ids = value
    }
    /**
     * Like every assign method, this does no checking and stores the given string as is, including
     * "".
     */
    fun assignIs_index(value: String = "") {
        this.is_index = value
    }
}
