/*
 * Handles the parsed verification-code reply: a state of "ok" posts a CashAddEvent on the default
 * EventBus with code 1, a success message and the request's params.type, and any other state logs
 * and toasts the server's msg.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.event.CashAddEvent
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.model.bean.StringBean
import com.quavizo.lehihi.union.model.funcParams.BankCodeParams
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

//发送验证码
class BankVerificationCodeResult(val params: BankCodeParams) : Consumer<StringBean> {
    override fun accept(bean: StringBean) {
        // Exact, case-sensitive match, so a null or differently cased state takes the error
        // branch.
        if (bean.state == "ok") {
            //发送成功
            EventBus.getDefault().post(CashAddEvent(1, "验证码发送成功", params.type))
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
