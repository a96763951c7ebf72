/*
 * Runs when the withdrawal-page data stream is subscribed and calls loading() on
 * MainPresenter.mView if set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

//提现页面数据
object CashDataLoading : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
