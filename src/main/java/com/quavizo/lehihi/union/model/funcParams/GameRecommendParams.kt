/*
 * Holds three Int values; data-class equality compares all three fields.
 */
package com.quavizo.lehihi.union.model.funcParams

data class GameRecommendParams(
    val gameType: Int,
    val sortType: Int,
    val page: Int
)
