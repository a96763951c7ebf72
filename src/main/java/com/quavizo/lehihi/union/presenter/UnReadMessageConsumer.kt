/*
 * Keeps the unread message count in Hawk under MESSAGE_NO_READ, updated only on state "ok"; other
 * states are logged and toasted and leave the stored count unchanged.
 */
package com.quavizo.lehihi.union.presenter

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.model.bean.message.BaseMessageDataBean
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L
import io.reactivex.functions.Consumer

object UnReadMessageConsumer : Consumer<BaseMessageDataBean> {
    override fun accept(result: BaseMessageDataBean) {

        if (result.state == "ok") {
            // The count is the size of the returned list, so a response with three items stores 3;
            // a null or empty list stores 0.
            if (!result.data.isNullOrEmpty()) {
                Hawk.put(HawkKeys.MESSAGE_NO_READ, result.data?.size ?: 0)
            } else {
                Hawk.put(HawkKeys.MESSAGE_NO_READ, 0)
            }
        } else {
            L.e(result.msg)
            toast(result.msg)
        }
    }
}
