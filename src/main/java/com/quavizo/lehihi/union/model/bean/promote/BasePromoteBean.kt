/*
 * Holds a promotion reply: state and message strings plus a PromoteBean payload.
 */
package com.quavizo.lehihi.union.model.bean.promote

data class BasePromoteBean(
        var state: String = "",
        var msg: String = "",
        var data: PromoteBean = PromoteBean()
)
