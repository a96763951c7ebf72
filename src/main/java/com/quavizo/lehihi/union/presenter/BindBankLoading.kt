/*
 * Runs when the bank-card binding stream is subscribed and calls loading() on MainPresenter.mView
 * if set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

//绑定银行卡
object BindBankLoading : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
