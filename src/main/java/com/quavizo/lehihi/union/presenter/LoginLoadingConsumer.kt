/*
 * Receives the stream's Subscription, ignores it, and puts the attached view into its loading
 * state.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer
import org.reactivestreams.Subscription

object LoginLoadingConsumer : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
