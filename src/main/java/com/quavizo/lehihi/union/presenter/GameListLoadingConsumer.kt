/*
 * When a game-list stream is subscribed, shows the view's loading state only if gamename is empty.
 * This matches GameListCompleteAction, so search requests show no loading indicator.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.model.funcParams.GameParams

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

internal class GameListLoadingConsumer(
        /**
         * 请求参数
         */
        private val params: GameParams) : Consumer<Subscription> {

    @Throws(Exception::class)
    override fun accept(subscription: Subscription) {
        if (params.gamename.isEmpty()) {
            MainPresenter.mView?.loading()
        }
    }
}
