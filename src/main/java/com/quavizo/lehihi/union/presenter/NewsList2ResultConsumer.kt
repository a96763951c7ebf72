/*
 * Handles a news list response for the given MessageParams. On state "ok" it posts a MessageEvent
 * unless the request is an initial load, and for type 2 it replaces all stored NewsInfo entries.
 * Otherwise it logs and toasts the server message.
 */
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

class NewsList2ResultConsumer(private val params: MessageParams) : Consumer<BaseMessageBean> {
    override fun accept(result: BaseMessageBean) {

        if (result.state == "ok") {

            // Initial loads skip the event, so subscribers are notified only of non-initial
            // requests.
            if (!params.isInit)
                EventBus.getDefault().post(MessageEvent(params.page, params.type, result.data?: ArrayList()))

            // 获取Box 添加到数据库
            if (params.type == 2) {
                val box = App.box.boxFor(NewsInfo::class.java)
                // 保存到数据库
                box.removeAll()
                box.put(result.data)
            }
        } else {
            L.e(result.msg)
            toast(result.msg)
        }
    }
}
