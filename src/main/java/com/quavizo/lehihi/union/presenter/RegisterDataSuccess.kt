/*
 * Success callback for the register-data request. It is built per request with that request's
 * params, and on an "ok" state it posts a RegisterDataEvent with a non-null list, its size, and
 * the requested page and datetype. Any other state logs and toasts the server message.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.event.RegisterDataEvent
import com.quavizo.lehihi.union.model.bean.data.BaseRegisterDataBean
import com.quavizo.lehihi.union.model.bean.data.RegisterBean
import com.quavizo.lehihi.union.model.funcParams.DataRegisterParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

/**
 * 注册数据请求:请求成功
 */
class RegisterDataSuccess(private val params: DataRegisterParams) : Consumer<BaseRegisterDataBean> {
    override fun accept(bean: BaseRegisterDataBean) {
        if (bean.state == "ok") {
            //数据为空时使用空列表
            val dataSource: MutableList<RegisterBean> = bean.data ?: mutableListOf()
            // The count is taken from bean.data, so it always equals the list size. A null list
            // gives an empty list and 0, and a 3-item list gives that list and 3.
            EventBus.getDefault().post(
                RegisterDataEvent(
                    dataSource,
                    bean.data?.size ?: 0,
                    params.page,
                    params.datetype
                )
            )
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
