/*
 * Consumes a parsed registration-data response: state "ok" posts a RegisterDataEvent on the
 * default EventBus, tagged with the request's page and date type; any other state logs msg and
 * toasts it.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.event.RegisterDataEvent
import com.quavizo.lehihi.union.model.bean.data.BaseRegisterDataBean
import com.quavizo.lehihi.union.model.funcParams.SearchDataRegisterParams
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

class RegisterDataConsumer(private val params: SearchDataRegisterParams) : Consumer<BaseRegisterDataBean> {

    override fun accept(bean: BaseRegisterDataBean) {
        if (bean.state == "ok") {
            // Null data becomes an empty list with a count of 0.
            EventBus.getDefault().post(RegisterDataEvent(bean.data ?: ArrayList(), bean.data?.size ?: 0, params.page, params.datetype))
        } else {
            L.e(bean.msg)
            bean.msg.toast()
        }
    }

}
