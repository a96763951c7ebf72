/*
 * When the unread-message stream is subscribed, puts MainPresenter.mView, if attached, into its
 * loading state.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

internal object UnReadMessageLoadingConsumer : Consumer<Subscription> {
    @Throws(Exception::class)
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
