/*
 * Switches the current view, if present, into loading; the Subscription passed in is ignored.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

object PayInfoLoadingConsumer : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
