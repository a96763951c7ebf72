/*
 * Holds one recharge record as a flat set of text fields. Every field is a String that defaults to
 * empty, so a record can be built with no arguments.
 */
package com.quavizo.lehihi.union.model.bean.data

/**
 * The first sixteen fields are var and can be changed after construction, while extendinfo, pay_id
 * and servername are val and fixed once set.
 */
data class RechargeBean(
    var cps_fee: String = "",
    var dc_total: String = "",
    var game_type: String = "",
    var gamename: String = "",
    var invite_id: String = "",
    var jiapingtaibi: String = "",
    var logtime: String = "",
    var name: String = "",
    var pay_game_total: String = "",
    var plat_id: String = "",
    var rmb_total: String = "",
    var serverid: String = "",
    var tgid: String = "",
    var type: String = "",
    var username: String = "",
    var xh_username: String = "",
    val extendinfo: String = "",
    val pay_id: String = "",
    val servername: String = "",
)
