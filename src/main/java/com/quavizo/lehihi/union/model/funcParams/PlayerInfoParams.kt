package com.quavizo.lehihi.union.model.funcParams

/**
 * 用户数据参数
 */
data class PlayerInfoParams(val uid: String)
