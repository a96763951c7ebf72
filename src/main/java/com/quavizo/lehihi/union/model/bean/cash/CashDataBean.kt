/*
 * Immutable holder for cash data: nullable bank card and text lists plus two required strings.
 */
package com.quavizo.lehihi.union.model.bean.cash

data class CashDataBean(
    val bank_list: List<BindCardBean>?,
    val cash_bt: String,
    val returncash_remain: String,
    val desc_p: List<String>?
)
