/*
 * Consumes a parsed total-data response: state "ok" posts a TotalDataEvent with data's list and
 * the request page as an Int; any other state logs msg and toasts it.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.event.TotalDataEvent
import com.quavizo.lehihi.union.model.bean.data.BaseTotalDataBean
import com.quavizo.lehihi.union.model.funcParams.SearchTotalDataParams
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

class TotalDataConsumer(private val params: SearchTotalDataParams) : Consumer<BaseTotalDataBean> {

    override fun accept(bean: BaseTotalDataBean) {
        if (bean.state == "ok") {
            // data must be non-null when state is "ok", or !! throws NullPointerException.
            EventBus.getDefault().post(TotalDataEvent(bean.data!!.list, params.page.toInt()))
        } else {
            L.e(bean.msg)
            bean.msg.toast()
        }
    }

}
