/*
 * Handles a parsed game-list response. When state is "ok", it posts one of two EventBus events,
 * chosen by whether the request was a search. Otherwise it logs and toasts the server message.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.model.bean.game.BaseGameDataBean
import com.quavizo.lehihi.union.model.funcParams.GameListEvent
import com.quavizo.lehihi.union.model.funcParams.GameParams
import com.quavizo.lehihi.union.model.funcParams.SearchGameListEvent
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

internal class GameListResultConsumer(
        /**
         * 请求参数
         */
        private val params: GameParams) : Consumer<BaseGameDataBean> {

    @Throws(Exception::class)
    override fun accept(bean: BaseGameDataBean) {

        if (bean.state == "ok") {//成功

            // An empty gamename marks a plain list request, which is posted with the fragment and
            // game_type.
            if (params.gamename.isEmpty()) {//不是搜索
                EventBus.getDefault().post(GameListEvent(bean.data, params.fragment, params.game_type))
            } else {
                // A search posts its results with the requested page as an Int, together with the
                // data and the fragment.
                EventBus.getDefault().post(SearchGameListEvent(bean.data, params.page.toInt(), params.fragment))
            }

        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
