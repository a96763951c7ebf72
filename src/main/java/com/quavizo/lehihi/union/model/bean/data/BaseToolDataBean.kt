package com.quavizo.lehihi.union.model.bean.data

/**
 * 查看全民推广界面的我需要点击的工具界面
 */
data class BaseToolDataBean(
    val state:String,
    val msg:String,
    val data: ToolDataBean? = ToolDataBean()
)
