/*
 * Acts on a parsed cash log response: an "ok" state posts a CashLogEvent with the data to the
 * default EventBus, otherwise msg is logged and shown as a toast.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.event.CashLogEvent
import com.quavizo.lehihi.union.model.bean.cash.BaseCashLogBean
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

//数据刷新
internal object CashLogListSuccessConsumer : Consumer<BaseCashLogBean> {
    override fun accept(bean: BaseCashLogBean) {
        if (bean.state == "ok") {
            EventBus.getDefault().post(CashLogEvent(bean.data))
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
