/*
 * On subscription, calls loading on MainPresenter.mView; the Subscription is ignored and a null
 * view is skipped.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

internal object CashDetailLoadingConsumer : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
