/*
 * Handles a parsed recommendation response. It logs the whole bean first. When state is "ok", it
 * posts a GameRecommendEvent with the original params and the data. Otherwise it logs and toasts
 * the message.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.model.bean.game.BaseGameRecommendDataBean
import com.quavizo.lehihi.union.model.funcParams.GameRecommendEvent
import com.quavizo.lehihi.union.model.funcParams.GameRecommendParams
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

internal class GameRecommendResultConsumer(
        /**
         * 请求参数
         */
        private val params: GameRecommendParams) : Consumer<BaseGameRecommendDataBean> {

    @Throws(Exception::class)
    override fun accept(bean: BaseGameRecommendDataBean) {

        // Every response is logged here at error level, whether it succeeded or not.
        L.e(bean.toString())

        if (bean.state == "ok") {//成功
            EventBus.getDefault().post(GameRecommendEvent(params, bean.data))
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
