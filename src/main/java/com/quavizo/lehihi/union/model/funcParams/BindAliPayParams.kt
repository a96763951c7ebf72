/*
 * Six immutable strings, compared by value as any data class is.
 */
package com.quavizo.lehihi.union.model.funcParams

data class BindAliPayParams(val bank_id:String, val account1:String, val account2:String, val realname:String, val mobile:String, val code:String)
