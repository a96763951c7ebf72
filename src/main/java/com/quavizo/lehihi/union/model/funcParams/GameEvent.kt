/*
 * Pairs a nullable GameDataBean with fragment and gameType, so readers must check data for null.
 */
package com.quavizo.lehihi.union.model.funcParams

import com.quavizo.lehihi.union.model.bean.game.GameDataBean

data class GameEvent(
    val data: GameDataBean?,
    val fragment: Int,
    val gameType: String,
)
