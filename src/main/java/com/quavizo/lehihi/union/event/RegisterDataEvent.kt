package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.data.RegisterBean

/**
 * describe：注册数据数据事件
 */
data class RegisterDataEvent(
    val list: MutableList<RegisterBean>?,
    val count: Int?,
    val page: String,
    val type: String)
