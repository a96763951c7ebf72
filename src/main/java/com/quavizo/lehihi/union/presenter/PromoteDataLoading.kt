/*
 * Subscribe-time callback for the promote request: it shows the view's loading state when the
 * Subscription arrives and ignores the subscription itself.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

/**
 * 推广数据请求：网络加载中
 */
object PromoteDataLoading : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
