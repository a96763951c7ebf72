/*
 * Bundles pwd, cash_num and bindbank_id as one data class of read-only Strings.
 */
package com.quavizo.lehihi.union.model.funcParams

data class CashParams(
    val pwd: String,
    val cash_num: String,
    val bindbank_id: String
)
