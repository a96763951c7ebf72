/*
 * Wraps a state string and message around a MainStaticBean statistics payload.
 */
package com.quavizo.lehihi.union.model.bean.main

data class BaseMainBean(
        var state: String = "",//	1	状态
        var msg: String = "",
        var data: MainStaticBean? = MainStaticBean()
)
