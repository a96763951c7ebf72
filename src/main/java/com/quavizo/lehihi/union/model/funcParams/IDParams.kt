/*
 * Pairs an Int type with a String id; equality compares both.
 */
package com.quavizo.lehihi.union.model.funcParams

data class IDParams(val type: Int, val id: String)
