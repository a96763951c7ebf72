/*
 * Message list stream error handler: prints and logs the error message without a toast, then ends
 * the view's loading state.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.log.L
import io.reactivex.functions.Consumer

object MessageListErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {

        throwable.printStackTrace()
        L.e(throwable.message.toString())

        MainPresenter.mView?.loadComplete()
    }
}
