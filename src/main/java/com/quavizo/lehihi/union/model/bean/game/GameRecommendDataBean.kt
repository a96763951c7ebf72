/*
 * Wraps a mutable list of GameRecommendBean, which is empty unless one is passed in.
 */
package com.quavizo.lehihi.union.model.bean.game

data class GameRecommendDataBean(
    var list: MutableList<GameRecommendBean> = ArrayList()
)
