/*
 * Routes a parsed cash detail response: when state is "ok", its info is posted as a
 * CashDetailEvent on the default EventBus; any other state logs msg and shows it as a toast.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.event.CashDetailEvent
import com.quavizo.lehihi.union.model.bean.cash.BaseCashDetailBean
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

//数据刷新
internal object CashDetailSuccessConsumer : Consumer<BaseCashDetailBean> {
    override fun accept(bean: BaseCashDetailBean) {
        if (bean.state == "ok") {
            // The !! requires data to be present whenever state is "ok", or a NullPointerException
            // is thrown here.
            EventBus.getDefault().post(CashDetailEvent(bean.data!!.info))
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
