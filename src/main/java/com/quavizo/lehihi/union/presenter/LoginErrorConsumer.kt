/*
 * Login stream error handler: prints the stack trace, logs and toasts the error message, then ends
 * the view's loading state.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L
import io.reactivex.functions.Consumer

object LoginErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {

        throwable.printStackTrace()
        // toString() on a null message yields the text "null", so something is always logged and
        // shown.
        L.e(throwable.message.toString())
        toast(throwable.message.toString())

        MainPresenter.mView?.loadComplete()
    }
}
