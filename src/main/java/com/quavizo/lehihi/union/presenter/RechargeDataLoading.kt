/*
 * Subscribe-time callback for the recharge-data request; it shows the view's loading state and
 * does not use the subscription.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

/**
 * 充值数据请求：网络加载中
 */
object RechargeDataLoading : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
