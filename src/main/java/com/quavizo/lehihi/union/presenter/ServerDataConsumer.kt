/*
 * Consumes a parsed server-list response: state "ok" posts a ServerEvent holding the request
 * params and data list on the default EventBus; any other state logs msg and toasts it.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.event.ServerEvent
import com.quavizo.lehihi.union.model.bean.game.BaseServerDataBean
import com.quavizo.lehihi.union.model.funcParams.ServerDataParams
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

class ServerDataConsumer(private val params: ServerDataParams) : Consumer<BaseServerDataBean> {

    override fun accept(bean: BaseServerDataBean) {
        if (bean.state == "ok") {
            // Null data is replaced by an empty list.
            EventBus.getDefault().post(ServerEvent(params, bean.data ?: ArrayList()))
        } else {
            L.e(bean.msg)
            bean.msg.toast()
        }
    }

}
