/*
 * Calls loading on MainPresenter.mView when subscribed; the Subscription argument is unused and a
 * null view is skipped.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

internal object CashLogListSecondLoadingConsumer : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
