/*
 * Pairs ServerDataParams with a mutable list of ServerBean entries, empty by default.
 */
package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.game.ServerBean
import com.quavizo.lehihi.union.model.funcParams.ServerDataParams

data class ServerEvent(
    val params: ServerDataParams,
    val data: MutableList<ServerBean> = mutableListOf()
)
