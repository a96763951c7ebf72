/*
 * Holds login response fields as mutable strings, each empty by default except the two cash
 * amounts.
 */
package com.quavizo.lehihi.union.model.bean.login

/**
 * The generated equals, hashCode, copy and toString use only constructor parameters, so they
 * ignore the three body properties.
 */
data class LoginBean(
    var uid: String = "",
    var tgid: String = "",
    var token: String = "",
    var auth: String = "",
    var gh_level: String = "",
    var password: String = "",
    var is_shield: String = "",
    var pid: String = "",
    var g_pwd: String = "",
    var tx_pwd: String = "",
    var close_summary_data: String = "",
    var btgame_default_block: String = "",
    var btgame_close_share: String = "",
    var tgid_type: String = "",
    var user_token: String = "",
    var a_qq: String = ""
) {

    /**
     * Amounts are kept as strings with two decimals, starting at "0.00".
     */
    var cash_total = "0.00" //会员总钱数
    var cash_remain = "0.00"
    var z_Mobile = ""

}
