/*
 * Wraps a mutable list of GameBean, which is empty unless one is passed in.
 */
package com.quavizo.lehihi.union.model.bean.game

data class GameDataBean(
    var list: MutableList<GameBean> = ArrayList()
)
