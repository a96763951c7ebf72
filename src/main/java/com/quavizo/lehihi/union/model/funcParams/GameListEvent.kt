/*
 * Pairs a nullable GameBean list with its Int fragment and game type string.
 */
package com.quavizo.lehihi.union.model.funcParams

import com.quavizo.lehihi.union.model.bean.game.GameBean

data class GameListEvent(val data: List<GameBean>?, val fragment: Int, val gameType: String)
