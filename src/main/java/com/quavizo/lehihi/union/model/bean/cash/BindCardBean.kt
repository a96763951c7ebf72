/*
 * Describes one bound card: account, bank name, logo, index and type are required, while the
 * remaining fields default to empty strings or zero.
 */
package com.quavizo.lehihi.union.model.bean.cash

data class BindCardBean(
    val account: String,
    val bankname: String,
    val index_id: Int,
    val logo: String,
    val type: Int,
    val kaihuhang: String = "",
    val mobile: String = "",//绑定的手机号码
    val realname: String = "",
    val ub_id: Int = 0
)
