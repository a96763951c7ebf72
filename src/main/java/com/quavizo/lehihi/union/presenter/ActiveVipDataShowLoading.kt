/*
 * Called on subscription to the active-VIP request. It calls loading on MainPresenter's view only
 * when the params carry no game name.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.model.funcParams.AVDataParams

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

/**
 *  事件发生时触发loading，
 */
internal class ActiveVipDataShowLoading(private val params: AVDataParams) : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        if (params.gameName.isEmpty()) {
            MainPresenter.mView?.loading()
        }
    }
}
