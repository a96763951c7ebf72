/*
 * Defines two event name strings, one for login success and one for login failure.
 */
package com.quavizo.lehihi.union.event

object EventConstant {

    /// 用户登录状态
    const val login = "EVENT_LOGIN_SUCCEED"
    const val loginFaild = "EVENT_LOGIN_FAILD"

}
