/*
 * Success callback for the recharge-data request. Unlike the singleton callbacks, it is built once
 * per request with that request's params, so the posted RechargeDataEvent carries the page and
 * datetype that were asked for. A state other than "ok" logs and toasts the server message
 * instead.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.event.RechargeDataEvent
import com.quavizo.lehihi.union.model.bean.data.BaseRechargeDataBean
import com.quavizo.lehihi.union.model.funcParams.DataRechargeParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

/**
 * 充值数据请求:请求成功
 */
class RechargeDataSuccess(private val params: DataRechargeParams) : Consumer<BaseRechargeDataBean> {
    /**
     * bean.data is forwarded as is, with no null substitution, unlike the register callback.
     */
    override fun accept(bean: BaseRechargeDataBean) {
        if (bean.state == "ok") {
            //发布充值数据事件
            EventBus.getDefault().post(RechargeDataEvent(bean.data, params.page, params.datetype))
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
