/*
 * For state "ok", posts a StringEvent tagged "feedback" on the default EventBus; any other state
 * logs msg and shows it to the user as a toast.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.event.StringEvent
import com.quavizo.lehihi.union.model.bean.StringBean
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

//数据刷新
internal object FeedbackSuccessConsumer : Consumer<StringBean> {
    override fun accept(bean: StringBean) {
        if (bean.state == "ok") {
            EventBus.getDefault().post(StringEvent("feedback"))
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
