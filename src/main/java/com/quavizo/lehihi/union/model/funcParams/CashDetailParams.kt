/*
 * Wraps a single id string in an immutable, value-compared data class.
 */
package com.quavizo.lehihi.union.model.funcParams

data class CashDetailParams(val id:String)
