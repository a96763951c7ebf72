/*
 * Runs when the tool-save stream is subscribed and puts the current main view, if one is set, into
 * its loading state.
 */
package com.quavizo.lehihi.union.presenter

import io.reactivex.functions.Consumer
import org.reactivestreams.Subscription

object ToolsSaveLoadingConsumer : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        MainPresenter.mView?.loading()
    }
}
