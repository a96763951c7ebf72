/*
 * Runs when the verification-code stream is subscribed and calls loading() on MainPresenter.mView
 * if set.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

//发送验证码
object BankVerificationCodeLoading : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
