/*
 * Handles a parsed notice detail: only an exact state of "ok" (so not "OK") lowers the stored
 * unread-message count and posts the notice info with the type given at construction. Any other
 * state logs the server message, shows it as a toast and posts nothing.
 */
package com.quavizo.lehihi.union.presenter

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.event.NoticeDetailEvent
import com.quavizo.lehihi.union.model.bean.notice.BaseNoticeDetailbean
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

class NoticeDetailSuccessConsumer(val type: Int) : Consumer<BaseNoticeDetailbean> {
    override fun accept(bean: BaseNoticeDetailbean) {
        if (bean.state == "ok") {
            //未读消息数量-1，最小为0
            val unreadMessageCount = Hawk.get(HawkKeys.MESSAGE_NO_READ, 0)
            Hawk.put(
                HawkKeys.MESSAGE_NO_READ,
                if (unreadMessageCount <= 1) {
                    0
                } else {
                    unreadMessageCount - 1
                }
            )
            EventBus.getDefault().post(NoticeDetailEvent(bean.data.newsinfo, type))
        } else {
            L.e(bean.msg)
            bean.msg.toast()
        }
    }
}
