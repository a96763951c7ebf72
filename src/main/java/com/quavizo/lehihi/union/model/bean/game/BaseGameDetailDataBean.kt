/*
 * state and msg default to empty strings, and data defaults to a new GameDetailDataBean() but may
 * still be set to null.
 */
package com.quavizo.lehihi.union.model.bean.game

data class BaseGameDetailDataBean(var state: String = "",var msg:String = "",var data:GameDetailDataBean? = GameDetailDataBean())
