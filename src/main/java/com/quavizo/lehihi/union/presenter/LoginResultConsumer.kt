/*
 * Handles a parsed login response using the credentials it was built with. On state "ok" it stores
 * the returned data and the username and password in Hawk, then posts a login event on EventBus.
 * Otherwise it posts a login-failed event and logs and toasts the server message.
 */
package com.quavizo.lehihi.union.presenter

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.event.EventConstant
import com.quavizo.lehihi.union.event.StringEvent
import com.quavizo.lehihi.union.model.bean.login.AutoLoginBean
import com.quavizo.lehihi.union.model.bean.login.BaseLoginBean
import com.quavizo.lehihi.union.model.funcParams.LoginParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class LoginResultConsumer(private val params: LoginParams) : Consumer<BaseLoginBean> {
    override fun accept(result: BaseLoginBean) {

        // Only the exact string "ok" counts as success; any other state, including null, takes the
        // failure path.
        if (result.state == "ok") {

            Hawk.put(HawkKeys.login, result.data)

            //存储登录成功的账号密码，再次登录用
            Hawk.put(HawkKeys.auto_login, AutoLoginBean(params.username, params.password))

            // Posted after both Hawk writes, so subscribers can already read the stored login
            // data.
            EventBus.getDefault().post(StringEvent(EventConstant.login))

        } else {
            EventBus.getDefault().post(StringEvent(EventConstant.loginFaild))

            L.e(result.msg)
            toast(result.msg)
        }
    }
}
