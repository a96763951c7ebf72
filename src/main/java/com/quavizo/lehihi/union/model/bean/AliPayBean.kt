/*
 * Holds one Alipay account string and whether it is the default.
 */
package com.quavizo.lehihi.union.model.bean

data class AliPayBean(
    var account: String,
    var default: Boolean
)
