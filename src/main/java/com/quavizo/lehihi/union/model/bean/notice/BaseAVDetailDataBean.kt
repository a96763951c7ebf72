/*
 * Response holding a state, a message and one AVDetailDataBean payload, with all three defaulted.
 */
package com.quavizo.lehihi.union.model.bean.notice

data class BaseAVDetailDataBean(
        var state: String = "",
        var msg: String = "",
        var data: AVDetailDataBean = AVDetailDataBean()
)
