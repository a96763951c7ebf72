/*
 * Handles the parsed AliPay-binding reply: on state "ok" it calls MainPresenter.cashData() and
 * posts a CashAddEvent with code 2, otherwise it logs and toasts the server's msg.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.event.CashAddEvent
import com.quavizo.lehihi.union.model.bean.StringBean
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

//绑定支付宝
object BindAliPayResult : Consumer<StringBean> {
    override fun accept(bean: StringBean) {
        if (bean.state == "ok") {
            //绑定成功
            MainPresenter.cashData()
            // Differs from BindBankResult only in the message and this third argument, 1 here
            // versus 2 there.
            EventBus.getDefault().post(CashAddEvent(2, "绑定支付宝成功", 1))
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }

}
