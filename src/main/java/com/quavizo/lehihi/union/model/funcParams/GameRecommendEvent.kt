/*
 * Couples GameRecommendParams with its results.
 */
package com.quavizo.lehihi.union.model.funcParams

import com.quavizo.lehihi.union.model.bean.game.GameRecommendBean

/**
 * The data list defaults to a new empty ArrayList when omitted.
 */
data class GameRecommendEvent(
    val params: GameRecommendParams,
    val data: List<GameRecommendBean> = ArrayList()
)
