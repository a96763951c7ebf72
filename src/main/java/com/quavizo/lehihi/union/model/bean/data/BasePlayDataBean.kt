package com.quavizo.lehihi.union.model.bean.data

/**
 * 用户信息
 */
data class BasePlayDataBean (
    var state:String="",
    var msg:String="",
    var data: PlayerDataBean? = PlayerDataBean()
)
