/*
 * When a game-list stream completes, calls loadComplete on the view only for non-search requests,
 * which are those with an empty gamename.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.model.funcParams.GameParams

import io.reactivex.functions.Action

internal class GameListCompleteAction(
        /**
         * 请求参数
         */
        private val params: GameParams) : Action {

    @Throws(Exception::class)
    override fun run() {
        if (params.gamename.isEmpty()) {
            MainPresenter.mView?.loadComplete()
        }
    }
}
