/*
 * Carries a single non-null message string as a cash event.
 */
package com.quavizo.lehihi.union.event

data class CashEvent(val msg: String)
