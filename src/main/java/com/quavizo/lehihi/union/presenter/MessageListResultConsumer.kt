/*
 * Built with the request's MessageParams. On state "ok", posts the returned list on EventBus;
 * otherwise it logs and toasts the server message.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.event.MessageEvent
import com.quavizo.lehihi.union.model.bean.notice.BaseMessageBean
import com.quavizo.lehihi.union.model.funcParams.MessageParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class MessageListResultConsumer(private val params: MessageParams) : Consumer<BaseMessageBean> {
    override fun accept(result: BaseMessageBean) {

        if (result.state == "ok") {

            // Page and type are copied from the request so subscribers can match the list to what
            // they asked for; a null data field becomes an empty list.
            EventBus.getDefault().post(MessageEvent(params.page, params.type, result.data?:ArrayList()))

        } else {
            L.e(result.msg)
            toast(result.msg)
        }
    }
}
