/*
 * Pairs a fragment number with an id as an immutable value class.
 */
package com.quavizo.lehihi.union.model.funcParams

data class AVDetailParams(val fragment: Int, val id: Int)
