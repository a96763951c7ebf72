/*
 * Puts MainPresenter.mView into its loading state on subscription, ignoring the Subscription; does
 * nothing without a view.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

internal object FeedbackLoadingConsumer : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
