/*
 * Reply envelope carrying a ShareBean, with empty strings and ShareBean() as defaults.
 */
package com.quavizo.lehihi.union.model.bean

data class BaseShareDataBean(
    var state: String = "",
    var msg: String = "",
    var data: ShareBean = ShareBean()
)
