/*
 * On state "ok", posts a Home2Event with the response data. Otherwise it logs and toasts the
 * server message.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.event.Home2Event
import com.quavizo.lehihi.union.model.bean.main.BaseMainBean
import com.quavizo.lehihi.union.model.bean.main.MainStaticBean
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

object MainDataResultConsumer : Consumer<BaseMainBean> {
    override fun accept(result: BaseMainBean) {

        if (result.state == "ok") {

            // Falling back to a new MainStaticBean means the event is posted even when the server
            // returns no data.
            EventBus.getDefault().post(Home2Event(result.data?: MainStaticBean()))

        } else {
            L.e(result.msg)
            toast(result.msg)
        }
    }
}
