package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.FunctionBean

/**
 * describe：导航菜单跳转事件
 */
data class MenuEvent(
    val msg: String,
    val bean: FunctionBean
)
