/*
 * Carries an integer type code and a mobile number string together.
 */
package com.quavizo.lehihi.union.model.funcParams

data class BankCodeParams(val type:Int,val mobile:String)
