/*
 * On an "ok" state, posts a PwdEvent pairing the pwd_type from the constructor's params with the
 * server message. Any other state only logs and toasts that message, so no event reaches
 * subscribers.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.event.PwdEvent
import com.quavizo.lehihi.union.model.bean.StringBean
import com.quavizo.lehihi.union.model.funcParams.PwdParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

class PasswordSuccessConsumer(val params: PwdParams) : Consumer<StringBean> {
    override fun accept(bean: StringBean) {
        if (bean.state == "ok") {
            EventBus.getDefault().post(PwdEvent(params.pwd_type, bean.msg))
        } else {
            L.e(bean.msg)
            bean.msg.toast()
        }
    }
}
