/*
 * Holds a state string, a message and a mutable list of GameRecommendBean that starts empty.
 */
package com.quavizo.lehihi.union.model.bean.game

data class BaseGameRecommendDataBean(
    var state: String = "",
    var msg: String = "",
    var data: MutableList<GameRecommendBean> = ArrayList()
)
