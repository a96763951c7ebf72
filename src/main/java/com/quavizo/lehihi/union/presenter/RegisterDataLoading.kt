/*
 * Subscribe-time callback for the register-data request; it shows the view's loading state and
 * does not use the subscription.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

/**
 * 注册数据请求:请求加载中
 */
object RegisterDataLoading : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
