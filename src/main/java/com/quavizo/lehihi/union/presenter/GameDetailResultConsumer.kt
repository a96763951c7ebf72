/*
 * Handles a parsed game-detail response. When state is "ok", it posts a GameDetailEvent with the
 * requesting fragment and the data on the default EventBus. Otherwise it logs and toasts the
 * server message.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.event.GameDetailEvent
import com.quavizo.lehihi.union.model.bean.game.BaseGameDetailDataBean
import com.quavizo.lehihi.union.model.funcParams.GameDetailParams
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

internal class GameDetailResultConsumer(
        /**
         * 请求参数
         */
        private val params: GameDetailParams) : Consumer<BaseGameDetailDataBean> {

    @Throws(Exception::class)
    override fun accept(bean: BaseGameDetailDataBean) {

        // Any other state value goes to the error branch, and no event is posted.
        if (bean.state == "ok") {//成功
            EventBus.getDefault().post(GameDetailEvent(params.fragment, bean.data))

        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
