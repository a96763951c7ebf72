/*
 * Carries a fragment number and optional game detail data as an event.
 */
package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.game.GameDetailDataBean

data class GameDetailEvent(val fragment: Int,val data: GameDetailDataBean?)
