/*
 * Success callback for the read-message request: when state is "ok", it sets the stored unread
 * marker to 0; otherwise it toasts the server message.
 */
package com.quavizo.lehihi.union.presenter

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.model.bean.StringBean
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

/**
 * 更新消息已读:请求成功
 */
object ReadMessageSuccess : Consumer<StringBean> {
    override fun accept(bean: StringBean) {
        if (bean.state == "ok") {
            //消息未读标示置为0
            Hawk.put(HawkKeys.MESSAGE_NO_READ, 0)
            // The server message is logged even on success.
            L.e(bean.msg)
        } else {
            // The failure branch toasts without logging.
            toast(bean.msg)
        }
    }
}
