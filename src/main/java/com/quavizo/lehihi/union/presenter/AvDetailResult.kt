/*
 * Consumes the parsed detail response. When the state is "ok" it posts the detail data on the
 * default EventBus. Otherwise it logs the server message and shows it as a toast.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.event.AVDetailEvent
import com.quavizo.lehihi.union.model.bean.notice.BaseAVDetailDataBean
import com.quavizo.lehihi.union.model.funcParams.AVDetailParams
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

/**
 *  数据返回，成功返回处理
 */
internal class AvDetailResult(private val params: AVDetailParams) : Consumer<BaseAVDetailDataBean> {
    override fun accept(bean: BaseAVDetailDataBean) {
        with(MainPresenter) {
            if (bean.state == "ok") {
                // The event carries params.fragment along with the data.
                EventBus.getDefault().post(AVDetailEvent(params.fragment,bean.data))
            } else {
                L.e(bean.msg)
                toast(bean.msg)
            }
        }
    }
}
