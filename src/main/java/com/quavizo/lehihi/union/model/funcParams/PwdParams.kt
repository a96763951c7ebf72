package com.quavizo.lehihi.union.model.funcParams

/**
 * 修改密码参数
 */
data class PwdParams(
    val pwd_type:Int,
    val field1: String,
    val field2:String,
    val field3:String
)
