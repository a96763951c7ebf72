/*
 * Event carrying a single non-null msg string as its one property.
 */
package com.quavizo.lehihi.union.event

data class ToastEvent(
    val msg: String
)
