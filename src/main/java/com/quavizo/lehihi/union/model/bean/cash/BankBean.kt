/*
 * Holds one bank's name, identifier and logo as plain strings.
 */
package com.quavizo.lehihi.union.model.bean.cash

data class BankBean(
    val bankname: String,
    val bank_id: String,
    val logo: String
)
