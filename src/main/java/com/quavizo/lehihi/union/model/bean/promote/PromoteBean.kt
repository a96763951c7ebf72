/*
 * Carries the reglink and reglink2 strings, both empty unless set.
 */
package com.quavizo.lehihi.union.model.bean.promote

data class PromoteBean(
        var reglink: String = "",
        var reglink2: String = ""
)
