/*
 * Cash log record whose first seven fields must be given, while the other nine default to empty
 * strings.
 */
package com.quavizo.lehihi.union.model.bean.cash

data class CashLogBean(
    val account: String,
    val addtime: String,
    val amount: String,
    val bankname: String,
    val banktype: String,
    val index_id: String,
    val status: String,
    val bindbank_id: String = "",
    val id: String = "",
    val kaihuhang: String = "",
    val mobile: String = "",
    val realname: String = "",
    val remark: String = "",
    val remittancetime: String = "",
    val type: String = "",
    val uid: String = ""
) {
    /**
     * Leaves every field empty: the seven required ones get empty strings and the rest keep their
     * defaults.
     */
    constructor() : this("", "", "", "", "", "", "")
}
