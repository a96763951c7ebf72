/*
 * Handles the parsed bank-card binding reply: on state "ok" it calls MainPresenter.cashData() and
 * posts a CashAddEvent with code 2, otherwise it logs and toasts the server's msg.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.event.CashAddEvent
import com.quavizo.lehihi.union.model.bean.StringBean
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

//绑定银行卡
object BindBankResult : Consumer<StringBean> {
    override fun accept(bean: StringBean) {
        if (bean.state == "ok") {
            //绑定成功
            MainPresenter.cashData()
            // Third argument is 2 here, where BindAliPayResult passes 1 with otherwise the same
            // event code.
            EventBus.getDefault().post(CashAddEvent(2, "绑定银行卡成功", 2))
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }

}
