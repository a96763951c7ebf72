/*
 * Wraps a LoginBean in data, beside state and msg text, all with defaults.
 */
package com.quavizo.lehihi.union.model.bean.login

data class BaseLoginBean(
    var state: String = "",
    var msg: String = "",
    var data: LoginBean = LoginBean()
)
