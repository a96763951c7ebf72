/*
 * Immutable record of one cash entry's account, bank, amount, times and status, all held as
 * strings.
 */
package com.quavizo.lehihi.union.model.bean.cash

data class CashInfoBean(
    val account: String,
    val addtime: String,
    val amount: String,
    val bank_id: String,
    val bankname: String,
    val banktype: String,
    val logo: String,
    val remittancetime: String,
    val status: String
)
