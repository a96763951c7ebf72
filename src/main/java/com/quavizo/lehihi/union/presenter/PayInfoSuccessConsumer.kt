/*
 * Posts the payload wrapped in a PayInfoDataEvent when state equals "ok"; otherwise it logs and
 * toasts the server message, and subscribers receive nothing.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.event.PayInfoDataEvent
import com.quavizo.lehihi.union.model.bean.data.BasePayDataBean
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

object PayInfoSuccessConsumer : Consumer<BasePayDataBean> {
    override fun accept(bean: BasePayDataBean) {
        if (bean.state == "ok") {
            EventBus.getDefault().post(PayInfoDataEvent(bean.data))
        } else {
            L.e(bean.msg)
            bean.msg.toast()
        }
    }
}
