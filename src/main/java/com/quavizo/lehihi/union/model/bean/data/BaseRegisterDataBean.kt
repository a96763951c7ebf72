package com.quavizo.lehihi.union.model.bean.data

/**
 * 注册返利
 */
data class BaseRegisterDataBean(
    var state:String="",
    var msg:String="",
    var data: MutableList<RegisterBean> ? = ArrayList()
)
