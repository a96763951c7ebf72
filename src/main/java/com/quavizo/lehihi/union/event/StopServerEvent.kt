/*
 * Event holding one page number, which defaults to 1 when omitted.
 */
package com.quavizo.lehihi.union.event

data class StopServerEvent(
    val page: Int = 1
)
