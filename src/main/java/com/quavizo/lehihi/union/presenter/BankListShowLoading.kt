/*
 * Subscription hook that calls loading on MainPresenter's view, if one is set, with no condition.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

/**
 *  事件发生时触发loading
 */
internal object BankListShowLoading : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
