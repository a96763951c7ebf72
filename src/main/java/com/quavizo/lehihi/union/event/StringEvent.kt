/*
 * Event wrapping a single non-null string value for subscribers to read.
 */
package com.quavizo.lehihi.union.event

data class StringEvent(
    val str: String
)
