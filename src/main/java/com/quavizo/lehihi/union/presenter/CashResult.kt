/*
 * Handles the parsed withdrawal reply: on state "ok" it posts a CashEvent on the default EventBus,
 * otherwise it logs and toasts the server's msg.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.event.CashEvent
import com.quavizo.lehihi.union.model.bean.BaseBooleanBean
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

//提现
object CashResult : Consumer<BaseBooleanBean> {
    override fun accept(bean: BaseBooleanBean) {
        if (bean.state == "ok") {
            //提现成功
            EventBus.getDefault().post(CashEvent(bean.msg))
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }

}
