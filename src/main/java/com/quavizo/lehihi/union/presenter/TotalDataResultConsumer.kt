/*
 * Handles a parsed total-data response: an "ok" state posts the list and the request's page as a
 * TotalDataEvent, and any other state is logged and toasted.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.event.TotalDataEvent
import com.quavizo.lehihi.union.model.bean.data.BaseTotalDataBean
import com.quavizo.lehihi.union.model.funcParams.TotalDataParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class TotalDataResultConsumer(private val params: TotalDataParams) : Consumer<BaseTotalDataBean> {
    override fun accept(bean: BaseTotalDataBean) {
        if (bean.state == "ok") {
            // The !! makes an "ok" response with null data throw a NullPointerException instead of
            // posting the event; the page is converted to Int for the event.
            EventBus.getDefault().post(TotalDataEvent(bean.data!!.list, params.page.toInt()))
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
