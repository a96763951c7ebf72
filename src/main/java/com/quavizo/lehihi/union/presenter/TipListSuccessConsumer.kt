package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.App
import com.quavizo.lehihi.union.event.MessageEvent
import com.quavizo.lehihi.union.model.bean.notice.BaseMessageBean
import com.quavizo.lehihi.union.model.bean.notice.NewsInfo
import com.quavizo.lehihi.union.model.funcParams.MessageParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * On "ok" it publishes the list unless this is the initial load, then always refreshes the local
 * cache; otherwise the server message is logged and shown.
 */
class TipListSuccessConsumer(private val params: MessageParams) : Consumer<BaseMessageBean> {
    override fun accept(bean: BaseMessageBean) {
        if (bean.state == "ok") {
            if (!params.isInit) {
                // A null data list is posted as an empty list, so subscribers never receive null.
                EventBus.getDefault().post(MessageEvent(params.page, params.type, bean.data
                        ?: arrayListOf()))
            }
            // Replace the locally cached notices with the fresh ones
            val newsBox = App.box.boxFor(NewsInfo::class.java)
            // Clearing on the first page means notices the server no longer returns are not kept;
            // later pages add to it.
            if (params.page == 1) newsBox.removeAll()
            newsBox.put(bean.data)
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
