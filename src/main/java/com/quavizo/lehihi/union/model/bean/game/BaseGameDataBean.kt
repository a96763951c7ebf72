/*
 * Holds state, msg and a mutable GameBean list, all defaulting to empty values.
 */
package com.quavizo.lehihi.union.model.bean.game

data class BaseGameDataBean(var state: String = "",var msg:String = "",var data:MutableList<GameBean> = mutableListOf<GameBean>())
