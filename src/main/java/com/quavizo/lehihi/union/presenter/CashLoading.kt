/*
 * Runs when the withdrawal stream is subscribed and calls loading() on MainPresenter.mView if set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

//提现
object CashLoading : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
