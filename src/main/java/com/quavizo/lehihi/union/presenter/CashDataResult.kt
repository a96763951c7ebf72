package com.quavizo.lehihi.union.presenter

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.event.CashEvent
import com.quavizo.lehihi.union.model.bean.cash.BaseCashBean
import com.quavizo.lehihi.union.model.bean.cash.CashDataBean
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

//提现页面数据
object CashDataResult : Consumer<BaseCashBean> {
    /**
     * On success this overwrites HawkKeys.CASH_LAYER_DATA with the new data and resets the two strings and the
     * list to empty.
     */
    override fun accept(bean: BaseCashBean) {
        if (bean.state == "ok") {
            //参数初始化
            Hawk.put(HawkKeys.CASH_LAYER_DATA, CashDataBean(bean.data, "", "", arrayListOf()))

            // The event is posted after the store, so a receiver that reads the key on this event
            // finds the new data.
            EventBus.getDefault().post(CashEvent("cashDataOk"))
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }

}
