/*
 * Success callback for the recharge search, built per request with its SearchDataRechargeParams.
 * On "ok" it posts the same RechargeDataEvent type as the plain recharge request, so subscribers
 * get search results through the same event. Any other state logs and toasts the server message.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.event.RechargeDataEvent
import com.quavizo.lehihi.union.model.bean.data.BaseRechargeDataBean
import com.quavizo.lehihi.union.model.funcParams.SearchDataRechargeParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

/**
 * 充值数据搜索:请求成功
 */
class SearchRechargeDataSuccess(private val params: SearchDataRechargeParams) : Consumer<BaseRechargeDataBean> {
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
