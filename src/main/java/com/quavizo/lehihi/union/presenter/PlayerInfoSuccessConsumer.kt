/*
 * Posts the payload in a PlayerDataEvent only when state is exactly "ok"; any other state logs the
 * server message and toasts it instead.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.event.PlayerDataEvent
import com.quavizo.lehihi.union.model.bean.data.BasePlayDataBean
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

object PlayerInfoSuccessConsumer : Consumer<BasePlayDataBean> {
    override fun accept(bean: BasePlayDataBean) {
        if (bean.state == "ok") {
            EventBus.getDefault().post(PlayerDataEvent(bean.data))
        } else {
            L.e(bean.msg)
            bean.msg.toast()
        }
    }
}
