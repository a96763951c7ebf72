package com.quavizo.lehihi.union.event

/**
 * describe：密码修改事件
 */
data class PwdEvent(val pwd_type: Int, val msg: String)
