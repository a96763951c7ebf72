/*
 * Pairs an Int fragment with a String gameId in one read-only data class.
 */
package com.quavizo.lehihi.union.model.funcParams

data class GameDetailParams(
    val fragment: Int,
    val gameId: String
)
