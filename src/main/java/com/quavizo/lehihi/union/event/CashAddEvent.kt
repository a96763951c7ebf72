/*
 * Carries an Int action, a message and an Int type that defaults to 0.
 */
package com.quavizo.lehihi.union.event

data class CashAddEvent(val action: Int, val msg: String, val type: Int = 0)
