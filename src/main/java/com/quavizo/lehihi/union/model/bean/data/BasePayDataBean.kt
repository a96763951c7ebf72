package com.quavizo.lehihi.union.model.bean.data

/**
 * 粉丝数据界面
 */
data class BasePayDataBean (
    var state:String="",
    var msg:String="",
    var data: PayDataBean? = PayDataBean()
)
