/*
 * Consumes the parsed active-VIP response. When the state is "ok" it posts the data on the default
 * EventBus. Otherwise it logs the server message and shows it as a toast.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.event.AVEvent
import com.quavizo.lehihi.union.event.SearchAVEvent
import com.quavizo.lehihi.union.model.bean.notice.BaseAVDataBean
import com.quavizo.lehihi.union.model.funcParams.AVDataParams
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

/**
 *  数据返回，成功返回处理
 */
internal class ActiveVipDataResult(private val params: AVDataParams) : Consumer<BaseAVDataBean> {
    override fun accept(bean: BaseAVDataBean) {
        with(MainPresenter) {
            // The comparison is exact, so any other state, including a null one, takes the error
            // branch.
            if (bean.state == "ok") {
                // An empty gameName posts an AVEvent and any non-empty one posts a SearchAVEvent,
                // so the two kinds of result reach different subscribers.
                if (params.gameName.isEmpty()) {
                    EventBus.getDefault().post(AVEvent(params, bean.data))
                } else {
                    EventBus.getDefault().post(SearchAVEvent(params, bean.data))
                }
            } else {
                L.e(bean.msg)
                toast(bean.msg)
            }
        }
    }
}
