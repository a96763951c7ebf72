/*
 * Runs when the AliPay-binding stream is subscribed and calls loading() on MainPresenter.mView if
 * set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

//绑定支付宝
object BindAliPayLoading : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
