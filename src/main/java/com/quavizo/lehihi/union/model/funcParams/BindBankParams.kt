/*
 * Holds the same strings as BindAliPayParams plus kaihuhang, seven in total.
 */
package com.quavizo.lehihi.union.model.funcParams

data class BindBankParams(
    val bank_id:String,
    val account1:String,
    val account2:String,
    val realname:String,
    val mobile:String,
    val kaihuhang:String,
    val code:String
)
